package unnamed;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.R;
import com.best.deskclock.settings.custompreference.AutoSilenceDurationPreference;
import com.best.deskclock.settings.custompreference.SecondsPreference;
import com.best.deskclock.settings.custompreference.VolumeCrescendoDurationPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The alarm settings screen (Settings, then "Alarm settings"): the alarm volume, the external audio
 * device volume and whether a ringing alarm goes to such a device, and the "by default" switches.
 * While it shows, the volume rows follow connected devices (AudioDeviceWatcher mode 0). Turning on
 * one of the "by default" switches asks for confirmation (TaskRunner kind 1); turning one off
 * stores false at once. The snooze, silence and crescendo rows open the alarm edit sheet's dialogs
 * and store what new alarms take (AlarmFragmentResultListener): snooze minutes (-1 for none),
 * silence seconds (-1 never, -2 end of the ringtone) and crescendo seconds.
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

    /** The snooze duration of new alarms, in minutes; 10 until one is chosen. */
    static final String SNOOZE_KEY = "key_alarm_snooze_duration";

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
        FragmentManager dialogs = getChildFragmentManager();
        dialogs.setFragmentResultListener(AutoSilenceDurationDialog.REQUEST_KEY, this, (key, result) ->
                ((SecondsPreference) findPreference(result.getString("auto_silence_duration_result_pref_key")))
                        .setValue(result.getInt("auto_silence_duration_value")));
        dialogs.setFragmentResultListener(VolumeCrescendoDurationDialog.REQUEST_KEY, this, (key, result) ->
                ((SecondsPreference) findPreference(result.getString("volume_crescendo_duration_result_pref_key")))
                        .setValue(result.getInt("volume_crescendo_duration_value")));
        dialogs.setFragmentResultListener(SnoozeDurationDialog.REQUEST_KEY, this, (key, result) -> {
            prefs.edit().putInt(SNOOZE_KEY, result.getInt("snooze_duration")).apply();
            updateSnoozeSummary();
        });
        updateSnoozeSummary();
    }

    private void updateSnoozeSummary() {
        int minutes = prefs.getInt(SNOOZE_KEY, 10);
        findPreference(SNOOZE_KEY).setSummary(minutes == -1 ? getString(R.string.label_off)
                : ClockVisibilityHelper.formatSnoozeDuration(requireContext(), minutes, true));
    }

    /** Opens the dialog of a snooze, silence or crescendo row with the stored value, as the edit sheet does for an alarm. */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        Bundle args = new Bundle();
        args.putString(CustomFontSettingsFragment.ARG_PREF_KEY, preference.getKey());
        DialogFragment dialog;
        if (SNOOZE_KEY.equals(preference.getKey())) {
            int minutes = prefs.getInt(SNOOZE_KEY, 10);
            args.putInt("alarm_snooze_duration_arg_edit_alarm_days", minutes / 1440);
            args.putInt("alarm_snooze_duration_arg_edit_alarm_hours", minutes % 1440 / 60);
            args.putInt("alarm_snooze_duration_arg_edit_alarm_minutes", minutes % 60);
            args.putBoolean("alarm_snooze_duration_arg_crescendo_duration_none", minutes == -1);
            dialog = new SnoozeDurationDialog();
        } else if (preference instanceof AutoSilenceDurationPreference) {
            AutoSilenceDurationDialog.putArguments(args, ((SecondsPreference) preference).getValue());
            dialog = new AutoSilenceDurationDialog();
        } else if (preference instanceof VolumeCrescendoDurationPreference) {
            VolumeCrescendoDurationDialog.putArguments(args, ((SecondsPreference) preference).getValue());
            dialog = new VolumeCrescendoDurationDialog();
        } else {
            return super.onPreferenceTreeClick(preference);
        }
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
        return true;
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
