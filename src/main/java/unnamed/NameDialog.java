package unnamed;

import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A dialog with a name and a second text field (MultiTypeCallback kind 3 sets its buttons when it
 * shows). OK needs a name; the neutral button, which clears, needs any text.
 */
public class NameDialog extends DialogFragment {

    /** The dialog's two text fields. */
    public static final class Binding {
        public TextInputEditText firstInput;
        public TextInputEditText secondInput;
    }

    public Binding binding;
    public Button positiveButton;
    public Button neutralButton;

    public static boolean hasInvalidInput(String first, String second) {
        return first.trim().isEmpty();
    }

    public static boolean isNeutralEnabled(String first, String second) {
        return !first.isEmpty() || !second.isEmpty();
    }
}
