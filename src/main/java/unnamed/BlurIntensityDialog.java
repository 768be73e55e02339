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
}
