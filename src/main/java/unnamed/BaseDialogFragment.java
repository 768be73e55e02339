package unnamed;

import androidx.fragment.app.DialogFragment;

/** The base of the app's dialogs; TypefaceApplier passes the chosen font on to these. */
public class BaseDialogFragment extends DialogFragment {
}
