package unnamed;

import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Asks for a snooze duration in hours, minutes and seconds (MultiTypeCallback kind 4 sets its
 * buttons when it shows). OK needs whole numbers, empty fields counting as 0, and a duration above
 * zero; the neutral button, which clears, needs any text.
 */
public class SnoozeDurationDialog extends DialogFragment {

    /** The dialog's fields: hours, minutes and seconds. */
    public static final class Binding {
        public TextInputEditText startInput;
        public TextInputEditText middleInput;
        public TextInputEditText endInput;
    }

    public Binding binding;
    public Button positiveButton;
    public Button neutralButton;

    public static boolean hasInvalidInput(String hours, String minutes, String seconds) {
        long total = 0;
        for (String field : new String[] {hours, minutes, seconds}) {
            if (!field.isEmpty() && !field.matches("\\d{1,4}")) {
                return true;
            }
            total += field.isEmpty() ? 0 : Long.parseLong(field);
        }
        return total == 0;
    }

    public static boolean isNeutralEnabled(String hours, String minutes, String seconds) {
        return !hours.isEmpty() || !minutes.isEmpty() || !seconds.isEmpty();
    }
}
