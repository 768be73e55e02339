package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;

import com.best.deskclock.DeskClockApplication;

/**
 * Routes a ringing sound to an external audio device (wired headset, Bluetooth) while one is
 * connected, at the volume the settings give for it, and back to the built-in speaker with the
 * earlier media volume when it leaves (AudioDeviceWatcher mode 2).
 */
public final class ExternalAudioRouter {
    public static final Logger logger = new Logger("ExternalAudioRouter");

    /** The external-device volume of the settings: enabled once the user has set one. */
    public static final class VolumeSettings {
        public final boolean enabled;
        /** The volume as a percentage of the media stream's maximum. */
        public final int percent;

        VolumeSettings(boolean enabled, int percent) {
            this.enabled = enabled;
            this.percent = percent;
        }
    }

    /** The player of the ringing sound. */
    public final ExoPlayer player;
    public final VolumeSettings settings;
    public final AudioManager audioManager;
    /** The media volume before applyVolume changed it, or -1. */
    public int savedVolume = -1;
    public boolean volumeAdjusted;
    /** Whether the sound is forced to an external device. */
    public boolean forcedRouting;
    private final AudioDeviceWatcher watcher = new AudioDeviceWatcher(this, (byte) 2);
    private boolean watching;

    /** volumeKey is the preference of the external-device volume row that applies. */
    public ExternalAudioRouter(Context context, ExoPlayer player, String volumeKey) {
        SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
        this.player = player;
        this.settings = new VolumeSettings(prefs.contains(volumeKey), prefs.getInt(volumeKey, 100));
        this.audioManager = context.getSystemService(AudioManager.class);
    }

    /**
     * Forced attributes play as media, which the system sends to a connected headset; the others
     * play as an alarm, which also sounds on the speaker.
     */
    public static AudioAttributes buildAttributes(boolean forced) {
        return forced
                ? new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build()
                : new AudioAttributes.Builder().setUsage(C.USAGE_ALARM).setContentType(C.AUDIO_CONTENT_TYPE_SONIFICATION).build();
    }

    /** Sets the media volume, keeping the volume before the first change to restore later. */
    public void applyVolume(int volume) {
        if (!volumeAdjusted) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeAdjusted = true;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /** Records the route and plays the sound again, which was stopped for the route change. */
    public void setForcedRouting(boolean forced) {
        forcedRouting = forced;
        player.prepare();
        player.play();
    }

    /**
     * Starts or stops following connected devices. Registering reports the devices already
     * connected, so a connected headset gets the sound at once; stopping routes it back.
     */
    public void setAutoRouting(boolean enabled) {
        if (enabled && !watching) {
            watching = true;
            audioManager.registerAudioDeviceCallback(watcher, new Handler(Looper.getMainLooper()));
        } else if (!enabled && watching) {
            watching = false;
            audioManager.unregisterAudioDeviceCallback(watcher);
            if (forcedRouting) {
                watcher.onAudioDevicesRemoved(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
            }
        }
    }

    /** Stops following devices when the ringing ends and gives back the earlier media volume. */
    public void release() {
        if (watching) {
            watching = false;
            audioManager.unregisterAudioDeviceCallback(watcher);
        }
        if (volumeAdjusted && savedVolume >= 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            volumeAdjusted = false;
        }
    }

}
