package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * A timer's volume crescendo duration in seconds: how long the ringing takes to reach full
 * volume. Its summary shows the duration; tapping it opens VolumeCrescendoDurationDialog.
 */
public class VolumeCrescendoDurationPreference extends Preference {

    private int defaultValue;

    public VolumeCrescendoDurationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        this.defaultValue = defaultValue == null ? 0 : (Integer) defaultValue;
        setSummary(DateUtils.formatElapsedTime(getValue()));
    }

    /** The stored value in seconds, or the default while none is stored. */
    public int getValue() {
        return getPersistedInt(defaultValue);
    }

    /** Stores the value in seconds and shows it in the summary, e.g. "01:30". */
    public void setValue(int seconds) {
        persistInt(seconds);
        setSummary(DateUtils.formatElapsedTime(seconds));
    }

    /** Redraws the preference's row. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
