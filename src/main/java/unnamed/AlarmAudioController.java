package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.exoplayer.ExoPlayer;

import com.best.deskclock.DeskClockApplication;

/**
 * The external-device routing of the ringing alarm: AlarmService starts it with its player and
 * stops it when the ringing ends; the auto-routing setting applies while it rings
 * (RoutingPreferenceListener mode 0).
 */
public final class AlarmAudioController {
    /** The preference of the alarm's external-device volume row. */
    public static final String EXTERNAL_VOLUME_KEY = "key_alarm_external_audio_device_volume";

    private static final AlarmAudioController INSTANCE = new AlarmAudioController();

    /** The router of the ringing alarm, or null when none rings. */
    public ExternalAudioRouter audioRouter;
    /** Held here, since the preferences keep their listeners weakly. */
    private final RoutingPreferenceListener preferenceListener = new RoutingPreferenceListener((byte) 0);
    private SharedPreferences prefs;

    public static AlarmAudioController getInstance() {
        return INSTANCE;
    }

    /** Routes the sound of player as the settings ask, following devices while it rings. */
    public void start(Context context, ExoPlayer player) {
        prefs = DeskClockApplication.getDefaultSharedPreferences(context);
        audioRouter = new ExternalAudioRouter(context, player, EXTERNAL_VOLUME_KEY);
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
        audioRouter.setAutoRouting(PreferenceUtils.isAutoRoutingEnabled(prefs));
    }

    public void stop() {
        if (audioRouter != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
            audioRouter.release();
            audioRouter = null;
        }
    }
}
