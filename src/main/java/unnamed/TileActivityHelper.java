/*
 * Static one-line wrappers around platform calls: custom open and close activity transitions,
 * giving an AudioTrack.Builder a Context, and launching a PendingIntent from each of four
 * quick-settings tile services.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioTrack;

import com.best.deskclock.tiles.AlarmTileService;
import com.best.deskclock.tiles.ScreensaverTileService;
import com.best.deskclock.tiles.StopwatchTileService;
import com.best.deskclock.tiles.TimerTileService;

public abstract class TileActivityHelper {

    /**
     * The enter and exit animations apply when this activity is opened.
     */
    public static void overrideOpenTransition(BaseActivity activity, int enterResId, int exitResId) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterResId, exitResId);
    }

    /**
     * The enter and exit animations apply when the activity is closed.
     */
    public static void overrideCloseTransition(Activity activity, int enterResId, int exitResId) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterResId, exitResId);
    }

    public static void setBuilderContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    /**
     * startActivityAndCollapse launches the intent and also collapses the notification shade. The
     * three tile methods below do the same for their own services.
     */
    public static void startAlarmTileActivity(AlarmTileService alarmTileService, PendingIntent clockIntent) {
        alarmTileService.startActivityAndCollapse(clockIntent);
    }

    public static void startScreensaverTileActivity(ScreensaverTileService screensaverTileService, PendingIntent clockIntent) {
        screensaverTileService.startActivityAndCollapse(clockIntent);
    }

    public static void startStopwatchTileActivity(StopwatchTileService stopwatchTileService, PendingIntent clockIntent) {
        stopwatchTileService.startActivityAndCollapse(clockIntent);
    }

    public static void startTimerTileActivity(TimerTileService timerTileService, PendingIntent clockIntent) {
        timerTileService.startActivityAndCollapse(clockIntent);
    }
}
