package unnamed;

import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/** The alarm volume dialog; MultiTypeCallback kind 5 finds its title when it shows. */
public class AlarmVolumeDialog extends DialogFragment {
    public TextView titleView;

    /** The row under the slider whose hint shows while the volume is at its lowest. */
    public static final class HintContainer {
        public View hintView;
    }

    /** The stream volume at slider position 0. */
    public int volumeOffset;
    /** The drawable id of the volume icon shown, or 0 before the first change. */
    public int currentIcon;
    public TextView volumeIconView;
    public HintContainer hintContainer;
    /** True while the user's finger is on the slider. */
    public boolean userTouching;
    public AudioManager audioManager;

    /** Shows the volume as a percentage of the maximum beside the volume icon. */
    public void updateVolumeText(int volume, int maxVolume) {
        volumeIconView.setText(getString(com.best.deskclock.R.string.alarm_volume_percent, volume * 100 / maxVolume));
    }

    /** Announces the slider position against its last position. */
    public void updateLevel(int level, int maxLevel) {
        volumeIconView.setContentDescription(getString(com.best.deskclock.R.string.alarm_volume_level, level, maxLevel));
    }
}
