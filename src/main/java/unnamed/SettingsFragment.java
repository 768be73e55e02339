package unnamed;

import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A dialog with two number fields (MultiTypeCallback kind 7 sets its buttons when it shows). OK
 * needs both fields to hold whole numbers; the neutral button, which clears, needs any text.
 */
public class SettingsFragment extends DialogFragment {

    /** The dialog's two text fields. */
    public static final class Binding {
        public TextInputEditText firstInput;
        public TextInputEditText secondInput;
    }

    public Binding binding;
    public Button positiveButton;
    public Button neutralButton;

    public static boolean hasInvalidInput(String first, String second) {
        return !first.matches("\\d+") || !second.matches("\\d+");
    }

    public boolean isNeutralEnabled(String first, String second) {
        return !first.isEmpty() || !second.isEmpty();
    }
}
