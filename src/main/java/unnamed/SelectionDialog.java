package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;

/**
 * A single-choice list preference dialog: tapping a row stores its value (ClickDispatcher kind 6).
 * Only the part the row click uses is written here; the preference dialogs complete it.
 */
public class SelectionDialog extends DialogFragment {
    /** The preference whose value is chosen. */
    public ListPreference preference;
}
