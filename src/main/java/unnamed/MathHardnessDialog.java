/*
 * Shows the three hardness levels as single choices, checking the one passed in the arguments;
 * picking a level posts it to the parent fragment manager under REQUEST_KEY and closes the dialog,
 * while cancel sends nothing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Chooses how hard the math problem that dismisses the alarm is; the choice is sent as "math_hardness_level". */
public class MathHardnessDialog extends DialogFragment {
    public static final String REQUEST_KEY = "math_hardness_request_key";

    /**
     * The clicked position indexes this array, so its order must match the entries in
     * math_hardness_entries.
     */
    private static final String[] LEVELS = {"easy", "medium", "hard"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String level = requireArguments().getString("math_hardness_level");
        // An absent or unknown level gives -1, so no item starts checked.
        int checked = java.util.Arrays.asList(LEVELS).indexOf(level);
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(com.best.deskclock.R.string.math_hardness_title)
                .setSingleChoiceItems(com.best.deskclock.R.array.math_hardness_entries, checked, (dialog, which) -> {
                    final Bundle result = new Bundle();
                    result.putString("math_hardness_level", LEVELS[which]);
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                    dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
