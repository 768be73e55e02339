package unnamed;

import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A dialog with a text field whose OK button needs some text (MultiTypeCallback's default kind
 * sets it when the dialog shows).
 */
public class ExtraDialog extends DialogFragment {

    /** The dialog's text field. */
    public static final class Binding {
        public TextInputEditText secondInput;
    }

    public Binding binding;
    public Button positiveButton;

    public void updatePositiveButton(String text) {
        positiveButton.setEnabled(!text.trim().isEmpty());
    }
}
