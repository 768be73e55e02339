package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Picks a duration in minutes and seconds with two number pickers. It starts at the
 * "arg_minutes" and "arg_seconds" arguments; OK posts "result_minutes" and "result_seconds" as
 * the fragment result named by the "arg_request_key" argument.
 */
public class NumberPairDialog extends DialogFragment {

    /** The dialog's pickers: minutes, then seconds. */
    public static final class Binding {
        public final View root;
        public final NumberPicker firstPicker;
        public final NumberPicker secondPicker;

        public Binding(View root) {
            this.root = root;
            firstPicker = root.findViewById(R.id.firstPicker);
            secondPicker = root.findViewById(R.id.secondPicker);
        }
    }

    public Binding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        binding = new Binding(View.inflate(context, R.layout.number_pair_dialog, null));
        binding.firstPicker.setMinValue(0);
        binding.firstPicker.setMaxValue(59);
        binding.firstPicker.setValue(requireArguments().getInt("arg_minutes"));
        binding.secondPicker.setMinValue(0);
        binding.secondPicker.setMaxValue(59);
        binding.secondPicker.setValue(requireArguments().getInt("arg_seconds"));
        return new MaterialAlertDialogBuilder(context)
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, new ClickHandler(this, (byte) 2))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Posts the picked minutes and seconds. */
    public void applyValues() {
        final Bundle result = new Bundle();
        result.putInt("result_minutes", binding.firstPicker.getValue());
        result.putInt("result_seconds", binding.secondPicker.getValue());
        getParentFragmentManager().setFragmentResult(requireArguments().getString("arg_request_key"), result);
    }

    public android.widget.Button positiveButton;

    /** OK is enabled unless both pickers are at zero. */
    public void updateButtonState() {
        positiveButton.setEnabled(binding.firstPicker.getValue() != 0 || binding.secondPicker.getValue() != 0);
    }
}
