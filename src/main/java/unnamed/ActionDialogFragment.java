package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Asks to confirm an action, with the "arg_message" argument as its text. OK posts an empty
 * fragment result named by the "arg_request_key" argument; the requester then acts.
 */
public class ActionDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setMessage(requireArguments().getString("arg_message"))
                .setPositiveButton(android.R.string.ok, new ClickHandler(this, (byte) 11))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Tells the requester the action is confirmed. */
    public void confirm() {
        getParentFragmentManager().setFragmentResult(requireArguments().getString("arg_request_key"), new Bundle());
    }
}
