package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Asks for a line of text, starting with the "arg_text" argument. OK posts the typed text and
 * Clear posts an empty one, as "result_text" of the fragment result named by the
 * "arg_request_key" argument.
 */
public class AlertInputDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(requireContext());
        editText.setSingleLine();
        editText.setText(requireArguments().getString("arg_text"));
        return new MaterialAlertDialogBuilder(requireContext())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> applyInput(editText.getText().toString()))
                .setNeutralButton(R.string.label_clear, new ClickHandler(this, (byte) 10))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Posts text as the input. */
    public void applyInput(String text) {
        final Bundle result = new Bundle();
        result.putString("result_text", text);
        getParentFragmentManager().setFragmentResult(requireArguments().getString("arg_request_key"), result);
    }

    /** Whether the text field had focus when last seen while the dialog was added. */
    public boolean isEditTextFocused;
}
