/*
 * Maps alarm volume slider changes to a stream volume, which is slider value plus the dialog
 * offset. It updates the dialog's icon, text, level and hint, and sets the alarm stream only for
 * user changes.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.best.deskclock.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class VolumeSliderListener implements Slider.OnChangeListener {
    public final AlarmVolumeDialog owner;
    public final int maxVolume;

    public VolumeSliderListener(AlarmVolumeDialog owner, int volume) {
        this.owner = owner;
        this.maxVolume = volume;
    }

    @Override
    public final void onValueChange(Slider slider, float progress, boolean action) {
        final AlarmVolumeDialog dialog = this.owner;
        int ratio = (int) progress;
        final int volume = ratio + dialog.volumeOffset;
        final int maxVol = this.maxVolume;
        // Truncated percent of maxVolume: with max 15, volume 7 gives 46 and the down icon, while
        // volume 8 gives 53 and the up icon.
        int iconId = ((int) ((float) volume / maxVol * 100.0F) < 50) ? R.drawable.ic_volume_down : R.drawable.ic_volume_up;
        // The drawable and its 18 dp padding (unit 1 is dip) are replaced only when the icon
        // changes.
        if (iconId != dialog.currentIcon) {
            dialog.currentIcon = iconId;
            final TextView tv = dialog.volumeIconView;
            final Drawable icon = ResourceHelper.getDrawable(dialog.requireContext(), iconId);
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(1, 18.0F, dialog.getResources().getDisplayMetrics()));
        }
        dialog.updateVolumeText(volume, maxVol);
        dialog.updateLevel(ratio, (int) ((Slider) slider).getValueTo());
        ((MaterialTextView) dialog.hintContainer.hintView).setVisibility(ratio <= 0 ? View.VISIBLE : View.GONE);
        // The alarm stream is written only when the slider reports a user change and the dialog's
        // touching flag is set, so programmatic value changes leave it untouched.
        if (action && dialog.userTouching) {
            dialog.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
        }
    }
}
