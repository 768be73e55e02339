package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.best.deskclock.alarms.AlarmStateManager;

import java.util.Calendar;

/**
 * Stores the changes made from the alarm list on the background executor and reschedules the
 * alarm; keeps the last deleted alarm so that Undo can bring it back.
 */
public final class AlarmController {
    public final Context context;
    public final SharedPreferences prefs;
    public final AlarmListFragment listFragment;
    /** Whether taps on the Undo action give haptic feedback. */
    public final boolean hapticFeedback;
    /** The alarm deleted last, until its Undo is used. */
    public Alarm deletedAlarm;

    public AlarmController(Context context, SharedPreferences prefs, AlarmListFragment listFragment) {
        this.context = context;
        this.prefs = prefs;
        this.listFragment = listFragment;
        this.hapticFeedback = prefs.getBoolean("key_haptic_feedback", true);
    }

    /**
     * Stores the alarm and replaces its occurrences: an enabled alarm gets its next one scheduled,
     * a disabled one keeps none. The list is refreshed afterwards.
     */
    public void onAlarmChanged(Alarm alarm, boolean popToast) {
        Alarm changed = new Alarm(alarm);
        BackgroundExecutor.executor.execute(() -> {
            changed.update(context.getContentResolver());
            AlarmStateManager.deleteAllInstances(context, prefs, changed.id);
            if (changed.enabled) {
                AlarmSettings instance = changed.createInstanceAfter(Calendar.getInstance(changed.getTimeZone()));
                if (instance != null) {
                    instance.insert(context.getContentResolver());
                    AlarmStateManager.registerInstance(context, prefs, instance, true);
                }
            }
            BackgroundExecutor.mainHandler.post(new AlarmListTask(listFragment, (byte) 3));
        });
    }

    /**
     * Deletes the alarm and its occurrences (on the background executor); the list then drops it
     * and offers Undo.
     */
    public void deleteAlarm(Alarm alarm) {
        // A null alarm does nothing, and no callback is posted.
        if (alarm != null) {
            // Instances are removed before the alarm row they belong to.
            AlarmStateManager.deleteAllInstances(context, prefs, alarm.id);
            boolean deleted = Alarm.deleteAlarm(context.getContentResolver(), alarm.id);
            BackgroundExecutor.handler.post(new AlarmDeletedTask(this, deleted, alarm));
        }
    }
}
