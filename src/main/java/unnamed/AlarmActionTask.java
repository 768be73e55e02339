package unnamed;

import android.content.SharedPreferences;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.alarms.AlarmActivity;
import com.best.deskclock.alarms.AlarmStateManager;

/**
 * Kind 0: what the ringing screen does once its message has shown: snoozes (flag true) for the
 * screen's snooze minutes or dismisses the ringing instance through AlarmStateManager, shows the
 * snooze toast when snoozed, and closes the screen.
 */
public final class AlarmActionTask implements Runnable {
    public final AlarmActivity activity;
    public final boolean snooze;
    public final byte kind;

    public AlarmActionTask(AlarmActivity activity, boolean snooze, byte kind) {
        this.activity = activity;
        this.snooze = snooze;
        this.kind = kind;
    }

    @Override
    public void run() {
        final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(activity);
        final AlarmSettings instance = activity.alarmInstance;
        activity.sendBroadcast(AlarmStateManager.createStateChangeIntent(activity, instance, "ALARM_ACTIVITY",
                snooze ? AlarmStateManager.SNOOZE_STATE : AlarmStateManager.DISMISSED_STATE, 1)
                .putExtra(AlarmStateManager.SNOOZE_MINUTES_EXTRA, activity.binding.snoozeMinutes));
        if (snooze) {
            new MultiModeTask(activity.getApplicationContext(), activity.binding.snoozeMinutes, prefs, (byte) 1).run();
        }
        activity.finish();
    }
}
