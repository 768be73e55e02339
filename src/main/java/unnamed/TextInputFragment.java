package unnamed;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog with one text field whose text is selected whenever the field gains focus
 * (FocusChangeListener type 2). Only the part the focus listener uses is written here.
 */
public class TextInputFragment extends DialogFragment {
    /** The views of the dialog. */
    public static final class Binding {
        public EditText editText;
    }

    public Binding mBinding;
}
