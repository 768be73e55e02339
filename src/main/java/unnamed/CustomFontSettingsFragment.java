package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.R;

/**
 * The timer settings screen, opened from the settings. Switching single-timer mode asks first,
 * since it resets every timer (SingleTimerModeClickListener).
 */
public class CustomFontSettingsFragment extends BackupHost {

    public TimerModel dataModel;
    public SwitchPreferenceCompat singleTimerModePref;
    /** Whether the single-timer mode confirmation is waiting for an answer. */
    public boolean isDialogPending;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_timer, rootKey);
        dataModel = AppModel.INSTANCE.getTimerModel();
        singleTimerModePref = findPreference(TimerModel.KEY_SINGLE_TIMER_MODE);
        singleTimerModePref.setOnPreferenceChangeListener((preference, newValue) -> {
            // The switch changes only once the user confirms.
            isDialogPending = true;
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.single_timer_mode_title)
                    .setMessage(R.string.single_timer_mode_dialog_message)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> isDialogPending = false)
                    .setPositiveButton(android.R.string.ok, new SingleTimerModeClickListener(this, (Boolean) newValue))
                    .show();
            return false;
        });
    }

    /** The timer volume row, and the external audio device volume row. */
    public VolumeRowPreference volumeRow;
    public VolumeRowPreference headerRow;
    private final AudioDeviceWatcher deviceWatcher = new AudioDeviceWatcher(this, (byte) 3);

    @Override
    public void onResume() {
        super.onResume();
        volumeRow = findPreference("key_timer_volume");
        headerRow = findPreference("key_timer_external_audio_device_volume");
        // Registering reports the devices already connected.
        requireContext().getSystemService(android.media.AudioManager.class)
                .registerAudioDeviceCallback(deviceWatcher, new android.os.Handler(android.os.Looper.getMainLooper()));
    }

    @Override
    public void onPause() {
        requireContext().getSystemService(android.media.AudioManager.class).unregisterAudioDeviceCallback(deviceWatcher);
        super.onPause();
    }

    /** With an external device connected, its volume row is the one to set, and the timer volume row waits. */
    public void setExternalDevice(boolean connected) {
        volumeRow.setEnabled(!connected);
        volumeRow.setTitleRes(connected ? R.string.disconnect_external_audio_device_title : R.string.timer_volume_title);
        headerRow.setEnabled(connected);
        headerRow.setTitleRes(connected ? R.string.external_audio_device_volume_title : R.string.connect_external_audio_device_title);
    }
}
