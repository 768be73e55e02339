package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * A dialog that edits one preference of the settings screen that opened it: the screen is the
 * target fragment, and the preference's key is the "arg_pref_key" argument.
 */
public abstract class BasePreferenceDialogFragment extends DialogFragment {

    /** The edited preference, or null when the target is no settings screen or has no such key. */
    protected Preference findTargetPreference() {
        final Fragment target = getTargetFragment();
        final String prefKey = requireArguments().getString("arg_pref_key");
        if (target instanceof PreferenceFragmentCompat && prefKey != null) {
            return ((PreferenceFragmentCompat) target).findPreference(prefKey);
        }
        return null;
    }
}
