/*
 * Runs the slow part of two broadcast receivers off the main thread, with the constructor used
 * deciding the kind. Kind 0 refreshes alarm instances. Kind 1 also runs preference migrations and
 * refreshes audio devices. In both cases the finally block finishes the pending broadcast and
 * releases the wake lock even when the work throws.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.best.deskclock.alarms.AlarmInitReceiver;
import com.best.deskclock.alarms.AlarmStateManager;
import com.best.deskclock.base.PackageReplacedReceiver;

public final class ReceiverTask implements Runnable {
    public final byte kind;
    public final PowerManager.WakeLock wakeLock;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final Context context;
    public final SharedPreferences prefs;

    /**
     * Selects kind 0, the alarm-init path.
     */
    public ReceiverTask(Context context, SharedPreferences sharedPreferences, BroadcastReceiver.PendingResult pendingResult, PowerManager.WakeLock wakeLock) {
        kind = 0;
        this.context = context;
        this.prefs = sharedPreferences;
        this.pendingResult = pendingResult;
        this.wakeLock = wakeLock;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        PowerManager.WakeLock wakeLock = this.wakeLock;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        SharedPreferences sharedPreferences = this.prefs;
        Context context = this.context;
        switch (kind) {
            case 0:
                String tag = AlarmInitReceiver.TAG;
                try {
                    // If this throws, the exception still propagates once the finally block has
                    // run.
                    AlarmStateManager.refreshAlarmInstances(context, sharedPreferences);
                    return;
                } finally {
                    pendingResult.finish();
                    wakeLock.release();
                    AppLogger.logDebug("AlarmInitReceiver finished");
                }
            default:
                int code = PackageReplacedReceiver.CODE;
                try {
                    AlarmStateManager.refreshAlarmInstances(context, sharedPreferences);
                    // The migrations and the color cleanup run in this fixed order, all against
                    // the same preferences.
                    PackageReplacedReceiver.applyFirstMigration(sharedPreferences);
                    PackageReplacedReceiver.applySecondMigration(sharedPreferences);
                    // Drops the stored background color when it still holds the old default.
                    if (sharedPreferences.contains("key_alarm_background_color") && sharedPreferences.getInt("key_alarm_background_color", 0) == -15131618) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove("key_alarm_background_color");
                        // commit writes synchronously, so the removal is stored before the
                        // broadcast is finished below.
                        editor.commit();
                        AppLogger.logInfo("PackageReplacedReceiver - Alarm background color setting migrated successfully");
                    }
                    AudioDeviceUtils.refresh(context);
                    PackageReplacedReceiver.applyThirdMigration(sharedPreferences);
                    PackageReplacedReceiver.applyFourthMigration(sharedPreferences);
                    return;
                } finally {
                    // finish comes before release, so the wake lock is held until the broadcast
                    // has been marked finished.
                    pendingResult.finish();
                    wakeLock.release();
                    AppLogger.logDebug("PackageReplacedReceiver finished");
                }
        }
    }

    /**
     * Selects kind 1, the package-replaced path; the receiver argument is not stored.
     */
    public ReceiverTask(PackageReplacedReceiver packageReplacedReceiver, Context context, SharedPreferences sharedPreferences, BroadcastReceiver.PendingResult pendingResult, PowerManager.WakeLock wakeLock) {
        kind = 1;
        this.context = context;
        this.prefs = sharedPreferences;
        this.pendingResult = pendingResult;
        this.wakeLock = wakeLock;
    }
}
