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

    public static final String REQUEST_KEY = "alarm_volume_request_key";

    /**
     * A slider over the alarm stream's volumes, starting at the alarm's volume
     * ("arg_alarm_volume_value"); moving it by touch sets the stream so the level can be heard.
     * OK sends the volume as "alarm_volume".
     */
    @Override
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        audioManager = requireContext().getSystemService(AudioManager.class);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        volumeOffset = audioManager.getStreamMinVolume(AudioManager.STREAM_ALARM);
        final android.widget.LinearLayout content = new android.widget.LinearLayout(requireContext());
        content.setOrientation(android.widget.LinearLayout.VERTICAL);
        volumeIconView = new TextView(requireContext());
        final com.google.android.material.slider.Slider slider = new com.google.android.material.slider.Slider(requireContext());
        slider.setValueFrom(0);
        slider.setValueTo(Math.max(1, maxVolume - volumeOffset));
        slider.setStepSize(1);
        hintContainer = new HintContainer();
        final com.google.android.material.textview.MaterialTextView hint = new com.google.android.material.textview.MaterialTextView(requireContext());
        hint.setText(com.best.deskclock.R.string.alarm_volume_silent_hint);
        hintContainer.hintView = hint;
        content.addView(volumeIconView);
        content.addView(slider);
        content.addView(hint);
        slider.addOnChangeListener(new VolumeSliderListener(this, maxVolume));
        slider.addOnSliderTouchListener(new com.google.android.material.slider.Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(com.google.android.material.slider.Slider s) {
                userTouching = true;
            }

            @Override
            public void onStopTrackingTouch(com.google.android.material.slider.Slider s) {
                userTouching = false;
            }
        });
        final int volume = requireArguments().getInt("arg_alarm_volume_value");
        slider.setValue(Math.min(slider.getValueTo(), Math.max(0, volume - volumeOffset)));
        return DialogFactory.createDialog(requireContext(), null, null, getString(com.best.deskclock.R.string.action_set_alarm_volume),
                null, content, getString(android.R.string.ok), (dialog, which) -> {
                    final android.os.Bundle result = new android.os.Bundle();
                    result.putInt("alarm_volume", (int) slider.getValue() + volumeOffset);
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                }, getString(android.R.string.cancel), null, null, null, new MultiTypeCallback(this, (byte) 5), 1);
    }
}
