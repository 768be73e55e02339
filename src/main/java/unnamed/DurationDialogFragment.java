package unnamed;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A dialog that asks for a duration in hours, minutes and seconds (SelectAllOnFocusListener
 * selects a field's text when it gains focus).
 */
public class DurationDialogFragment extends DialogFragment {

    /** The dialog's three number fields. */
    public static final class Binding {
        public TextInputEditText hoursEditText;
        public TextInputEditText minutesEditText;
        public TextInputEditText secondsEditText;
    }

    public Binding binding;
}
