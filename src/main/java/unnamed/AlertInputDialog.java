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
        final EditText editText = new com.google.android.material.textfield.TextInputEditText(requireContext());
        editText.setSingleLine();
        editText.setText(requireArguments().getString("arg_text"));
        binding = new Binding();
        binding.nameInput = editText;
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

    /** The views of the dialog; null until it is built. */
    public static final class Binding {
        public EditText nameInput;
    }

    public Binding binding;

    /** The typed text is the one asked for (TaskRunner default kind): it is posted and the dialog closes. */
    public void handleMatch() {
        applyInput(binding.nameInput.getText().toString().trim());
        dismiss();
    }

    /** The typed text is one the dialog refuses (TaskRunner default kind): the field says so. */
    public void handleMismatch() {
        binding.nameInput.setError(getString(R.string.input_text_refused));
    }
}
