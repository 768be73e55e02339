package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

/**
 * A volume row of the sound settings. A row that is not persistent shows and sets the alarm
 * stream's volume; a persistent one keeps a percentage (the external-device volume).
 */
public class VolumeRowPreference extends SeekBarPreference {
    private final AudioManager audioManager;

    public VolumeRowPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = context.getSystemService(AudioManager.class);
        if (!isPersistent()) {
            setOnPreferenceChangeListener((preference, value) -> {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, (Integer) value, 0);
                return true;
            });
        }
        refresh();
    }

    /** Reads the volume the row shows again: the alarm stream's (its maximum may change with the device). */
    public void refresh() {
        if (!isPersistent()) {
            setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
            setValue(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        }
    }

    /** Puts the slider back to the kept value: the stored percentage, or the stream's volume. */
    public void reset() {
        if (isPersistent()) {
            setValue(getPersistedInt(getValue()));
        } else {
            refresh();
        }
    }

    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }
}
