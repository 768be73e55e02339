package unnamed;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;

/**
 * The blur intensity dialog; MultiTypeCallback kind 8 finds its title and enables its neutral
 * (reset) button when the slider is above zero.
 */
public class BlurIntensityDialog extends DialogFragment {

    /** The dialog's slider. */
    public static final class Binding {
        public Slider slider;
    }

    public Binding binding;
    public TextView titleView;
    public Button neutralButton;

    public static final String REQUEST_KEY = "blur_intensity_request_key";

    /**
     * A slider from 0 to 100 at the alarm's blur ("arg_alarm_blur_intensity_value"); OK sends its
     * value as "blur_intensity", the neutral button 0 (no blur).
     */
    @Override
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        binding = new Binding();
        binding.slider = new Slider(requireContext());
        binding.slider.setValueFrom(0);
        binding.slider.setValueTo(100);
        binding.slider.setStepSize(1);
        binding.slider.setValue(requireArguments().getInt("arg_alarm_blur_intensity_value"));
        binding.slider.addOnChangeListener((slider, value, fromUser) -> {
            if (neutralButton != null) {
                neutralButton.setEnabled((int) value != 0);
            }
        });
        return DialogFactory.createDialog(requireContext(), null, null, getString(com.best.deskclock.R.string.action_set_blur_intensity),
                null, binding.slider, getString(android.R.string.ok), (dialog, which) -> send((int) binding.slider.getValue()),
                getString(android.R.string.cancel), null, getString(com.best.deskclock.R.string.label_clear),
                (dialog, which) -> send(0), new MultiTypeCallback(this, (byte) 8), 1);
    }

    private void send(int value) {
        final android.os.Bundle result = new android.os.Bundle();
        result.putInt("blur_intensity", value);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }
}
