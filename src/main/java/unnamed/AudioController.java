package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.exoplayer.ExoPlayer;

import com.best.deskclock.DeskClockApplication;

/**
 * The external-device routing of ringing timers (RoutingPreferenceListener's other mode):
 * TimerModel starts it with its player when a timer rings and stops it when none rings; the
 * auto-routing setting applies while they ring, at the timer's external-device volume.
 */
public class AudioController {
    /** The preference of the timer's external-device volume row. */
    public static final String EXTERNAL_VOLUME_KEY = "key_timer_external_audio_device_volume";

    private static final AudioController INSTANCE = new AudioController(EXTERNAL_VOLUME_KEY, (byte) 1);

    /** The router of the ringing timers, or null when none rings. */
    public ExternalAudioRouter audioRouter;
    /** Held here, since the preferences keep their listeners weakly. */
    private final RoutingPreferenceListener preferenceListener;
    private final String externalVolumeKey;
    private SharedPreferences prefs;

    /** The routing whose external volume is stored under externalVolumeKey, for the listener's mode. */
    AudioController(String externalVolumeKey, byte mode) {
        this.externalVolumeKey = externalVolumeKey;
        this.preferenceListener = new RoutingPreferenceListener(mode);
    }

    public static AudioController getInstance() {
        return INSTANCE;
    }

    /** Routes the sound of player as the settings ask, following devices while it rings. */
    public void start(Context context, ExoPlayer player) {
        prefs = DeskClockApplication.getDefaultSharedPreferences(context);
        audioRouter = new ExternalAudioRouter(context, player, externalVolumeKey);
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
