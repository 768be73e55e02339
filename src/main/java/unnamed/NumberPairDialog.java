package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.best.deskclock.R;

/**
 * Timer settings' "Custom time button": the time that a timer's custom-time button adds, picked in
 * minutes and seconds with two number pickers (MultiTypeCallback kind 2 attaches their haptic
 * listeners when it shows). It starts at the "timer_button_value_arg_minutes" and
 * "timer_button_value_arg_seconds" arguments; OK (ClickHandler kind 2) sends the preference key
 * ("result_pref_key") and the total seconds ("time_button_value") to REQUEST_KEY, which
 * TimerResultCallback stores.
 */
public class NumberPairDialog extends DialogFragment {

    public static final String REQUEST_KEY = "timer_button_value_request_key";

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
        binding.firstPicker.setValue(requireArguments().getInt("timer_button_value_arg_minutes"));
        binding.secondPicker.setMinValue(0);
        binding.secondPicker.setMaxValue(59);
        binding.secondPicker.setValue(requireArguments().getInt("timer_button_value_arg_seconds"));
        return DialogFactory.createDialog(context, null, null, getString(R.string.timer_button_value_title), null,
                binding.root, getString(android.R.string.ok), new ClickHandler(this, (byte) 2),
                getString(android.R.string.cancel), null, null, null, new MultiTypeCallback(this, (byte) 2), 1);
    }

    /** Sends the picked time, in seconds, for the preference named in the arguments. */
    public void applyValues() {
        final Bundle result = new Bundle();
        result.putString("result_pref_key", requireArguments().getString(CustomFontSettingsFragment.ARG_PREF_KEY));
        result.putInt("time_button_value", binding.firstPicker.getValue() * 60 + binding.secondPicker.getValue());
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }

    public android.widget.Button positiveButton;

    /** OK is enabled unless both pickers are at zero. */
    public void updateButtonState() {
        positiveButton.setEnabled(binding.firstPicker.getValue() != 0 || binding.secondPicker.getValue() != 0);
    }
}
