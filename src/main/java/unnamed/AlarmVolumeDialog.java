package unnamed;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/** The alarm volume dialog; MultiTypeCallback kind 5 finds its title when it shows. */
public class AlarmVolumeDialog extends DialogFragment {
    public TextView titleView;
}
