package unnamed;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The alarm settings screen (Settings, then "Alarm settings"): the alarm volume, the external audio
 * device volume and whether a ringing alarm goes to such a device, and the "by default" switches.
 * While it shows, the volume rows follow connected devices (AudioDeviceWatcher mode 0). Turning on
 * one of the "by default" switches asks for confirmation (TaskRunner kind 1); turning one off
 * stores false at once.
 */
public class AlarmScreen extends BackupHost implements Preference.OnPreferenceChangeListener {
    /** The path of the background image the screen shows, and its preference key. */
    public String imagePath;
    public String imageKey;
    /** The custom font preference; its title tells whether a font was picked. */
    public androidx.preference.Preference fontPref;

    public VolumeRowPreference alarmVolumeRow;
    public VolumeRowPreference externalVolumeRow;
    private final AudioDeviceWatcher deviceWatcher = new AudioDeviceWatcher(this, (byte) 0);
    public SharedPreferences preferences;
    public SwitchPreferenceCompat backFlashPreference;
    public SwitchPreferenceCompat vibrationsPreference;
    public SwitchPreferenceCompat deleteOccasionalPreference;
    public SwitchPreferenceCompat disableDndPreference;
    /** The key whose confirmation is showing; null when none is. */
    public String pendingKey;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_alarm, rootKey);
        alarmVolumeRow = findPreference("key_alarm_volume");
        externalVolumeRow = findPreference(AlarmAudioController.EXTERNAL_VOLUME_KEY);
        preferences = prefs;
        backFlashPreference = findPreference("key_turn_on_back_flash_for_triggered_alarm");
        vibrationsPreference = findPreference("key_enable_alarm_vibrations_by_default");
        deleteOccasionalPreference = findPreference("key_enable_delete_occasional_alarm_by_default");
        disableDndPreference = findPreference("key_disable_DND_for_triggered_alarm");
        backFlashPreference.setOnPreferenceChangeListener(this);
        vibrationsPreference.setOnPreferenceChangeListener(this);
        deleteOccasionalPreference.setOnPreferenceChangeListener(this);
        disableDndPreference.setOnPreferenceChangeListener(this);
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

    @Override
    public String getTitle() {
        return getString(R.string.alarm_settings_title);
    }

    /** The switch takes the new value; the confirmation or the stored false follows on the next loop. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        getListView().post(new TaskRunner(this, (Boolean) newValue, preference.getKey()));
        return true;
    }

    /**
     * Asks to confirm the switch of key with the message. OK keeps it on and stored; Cancel, or
     * leaving the dialog, hands the switch to onCancel, which turns it off.
     */
    public void showConfirmationDialog(int messageId, String key, Preference preference, SwitchDispatcher onCancel) {
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    preferences.edit().putBoolean(key, true).apply();
                    pendingKey = null;
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    pendingKey = null;
                    onCancel.invoke(preference);
                })
                .show();
    }
}
