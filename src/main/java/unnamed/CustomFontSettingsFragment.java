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
}
