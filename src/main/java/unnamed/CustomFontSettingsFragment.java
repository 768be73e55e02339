package unnamed;

import android.os.Bundle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.R;
import com.best.deskclock.settings.custompreference.AutoSilenceDurationPreference;
import com.best.deskclock.settings.custompreference.TimerButtonValuePreference;
import com.best.deskclock.settings.custompreference.VibrationPatternPreference;
import com.best.deskclock.settings.custompreference.VolumeCrescendoDurationPreference;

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
        setupTimerPreferences();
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

    /** The timers' own font file, copied from the picked document by FontLoadTask. */
    public static final String TIMER_FONT_KEY = "key_timer_duration_font";

    /** The timers whose ringing settings follow this screen's (TimerResultCallback). */
    public TimerModel timers;
    /** Picks the timers' font; its title tells whether one was picked. */
    public Preference fontPref;
    /** Set while the font picker is open; its result first clears it (applyPendingChange). */
    public boolean fontPending;
    /**
     * The accent colour of the toast that tells whether the picked font was loaded; TimerResultCallback
     * hands it to FontLoadTask under this name.
     */
    public int timerFontSize;
    /** The timers' current font, in which that toast is shown; null for the default font. */
    public Typeface timerTypeface;

    /** The system's document picker for the timers' font. */
    @SuppressWarnings("unchecked")
    public final ActivityResultLauncher<Intent> fontPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TimerResultCallback(this, (byte) 6));

    /**
     * Binds the font preference, and has the results of the custom preferences' dialogs, shown on
     * this screen's own fragment manager, stored by TimerResultCallback; the dialogs show in the
     * general font and take the search field's focus (TypefaceApplier).
     */
    private void setupTimerPreferences() {
        timers = dataModel;
        fontPref = findPreference(TIMER_FONT_KEY);
        applyPendingChange();
        FragmentManager dialogs = getChildFragmentManager();
        dialogs.setFragmentResultListener(AutoSilenceDurationDialog.REQUEST_KEY, this, new TimerResultCallback(this, (byte) 3)::onCommand);
        dialogs.setFragmentResultListener(VolumeCrescendoDurationDialog.REQUEST_KEY, this, new TimerResultCallback(this, (byte) 4)::onCommand);
        dialogs.setFragmentResultListener("vibration_pattern_request_key", this, new TimerResultCallback(this, (byte) 5)::onCommand);
        dialogs.setFragmentResultListener(NumberPairDialog.REQUEST_KEY, this, new TimerResultCallback(this, (byte) 2)::onCommand);
        final TypefaceApplier fontApplier = new TypefaceApplier(this, (byte) 1);
        final TypefaceApplier dialogReporter = new TypefaceApplier(this, (byte) 0);
        dialogs.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                dialogReporter.handleFragment(f);
            }

            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    fontApplier.handleView(((DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
        }, false);
    }

    /** Whether the screen is attached, so that its preferences may be changed. */
    public boolean isReady() {
        return isAdded();
    }

    /** Ends a font pick: the picker is closed, and the font title and toast style follow what is stored. */
    public void applyPendingChange() {
        fontPending = false;
        String path = prefs.getString(TIMER_FONT_KEY, null);
        fontPref.setTitle(path == null ? R.string.custom_font_title : R.string.custom_font_title_variant);
        timerTypeface = AlarmUtils.getTypeface(path);
        timerFontSize = AlarmUtils.getAccentColors(requireContext(), false, null, null)[0];
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        Bundle args = new Bundle();
        args.putString(ARG_PREF_KEY, preference.getKey());
        DialogFragment dialog;
        if (TIMER_FONT_KEY.equals(preference.getKey())) {
            fontPending = true;
            fontPickerLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"));
            return true;
        } else if ("key_timer_display_preview".equals(preference.getKey())) {
            startActivity(new Intent(requireContext(), com.best.deskclock.settings.TimerDisplayPreviewActivity.class));
            return true;
        } else if (preference instanceof AutoSilenceDurationPreference) {
            AutoSilenceDurationDialog.putArguments(args, ((AutoSilenceDurationPreference) preference).getValue());
            dialog = new AutoSilenceDurationDialog();
        } else if (preference instanceof VolumeCrescendoDurationPreference) {
            VolumeCrescendoDurationDialog.putArguments(args, ((VolumeCrescendoDurationPreference) preference).getValue());
            dialog = new VolumeCrescendoDurationDialog();
        } else if (preference instanceof TimerButtonValuePreference) {
            int seconds = ((TimerButtonValuePreference) preference).getValue();
            args.putInt("timer_button_value_arg_minutes", seconds / 60);
            args.putInt("timer_button_value_arg_seconds", seconds % 60);
            dialog = new NumberPairDialog();
        } else if (preference instanceof VibrationPatternPreference) {
            args.putString("vibration_pattern", ((VibrationPatternPreference) preference).getPattern("default"));
            dialog = new VibrationPatternDialog();
        } else {
            return super.onPreferenceTreeClick(preference);
        }
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
        return true;
    }

    /** The argument naming the preference that a custom preference's dialog is for; the dialogs send it back. */
    public static final String ARG_PREF_KEY = "arg_pref_key";
}
