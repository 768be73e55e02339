package unnamed;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.best.deskclock.R;

/**
 * The alarm settings screen, opened from the settings' alarm entries: the alarm volume, the
 * external audio device volume and whether a ringing alarm goes to such a device. While it shows,
 * the volume rows follow connected devices (AudioDeviceWatcher mode 0). The other members here
 * are those its helper tasks use.
 */
public class AlarmScreen extends BackupHost {
    /** The path of the background image the screen shows, and its preference key. */
    public String imagePath;
    public String imageKey;
    /** The custom font preference; its title tells whether a font was picked. */
    public androidx.preference.Preference fontPref;

    public VolumeRowPreference alarmVolumeRow;
    public VolumeRowPreference externalVolumeRow;
    private final AudioDeviceWatcher deviceWatcher = new AudioDeviceWatcher(this, (byte) 0);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_alarm, rootKey);
        alarmVolumeRow = findPreference("key_alarm_volume");
        externalVolumeRow = findPreference(AlarmAudioController.EXTERNAL_VOLUME_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering reports the devices already connected.
        requireContext().getSystemService(AudioManager.class)
                .registerAudioDeviceCallback(deviceWatcher, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onPause() {
        requireContext().getSystemService(AudioManager.class).unregisterAudioDeviceCallback(deviceWatcher);
        super.onPause();
    }
}
