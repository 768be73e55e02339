package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

/**
 * Follows the audio capabilities of the output that playback goes to (AudioDeviceWatcher mode 1,
 * after Media3's AudioCapabilitiesReceiver): when devices come or go, it reads them again and
 * tells its listener of a change.
 */
public final class AudioPlaybackController {
    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities capabilities);
    }

    public final Context context;
    public final Listener listener;
    /** The device playback is routed to, or null for the default route. */
    public AudioDeviceInfo selectedDevice;
    public AudioCapabilities capabilities;

    public AudioPlaybackController(Context context, Listener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Reads the capabilities of the current output again and reports a change. */
    public void refreshOutput() {
        AudioCapabilities current = AudioCapabilities.getCapabilities(context, AudioAttributes.DEFAULT, selectedDevice);
        if (!current.equals(capabilities)) {
            capabilities = current;
            listener.onAudioCapabilitiesChanged(current);
        }
    }
}
