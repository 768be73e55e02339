package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The copied Material time picker dialog: only the part its OK button (ClickDispatcher kind 7)
 * uses. The app shows the library's MaterialTimePicker.
 */
public class TimePickerDialog extends DialogFragment {
    /** The input mode that is showing. */
    public TimePickerState presenter;
    /** Receive the OK click before the dialog is dismissed. */
    public final Set<View.OnClickListener> positiveButtonListeners = new LinkedHashSet<>();
}
