package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * A duration in seconds stored as an int; its summary shows it as "01:30". The timer settings'
 * duration preferences differ only in the dialog they open.
 */
public class SecondsPreference extends Preference {

    private int defaultValue;

    public SecondsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        this.defaultValue = defaultValue == null ? 0 : (Integer) defaultValue;
        setSummary(summaryOf(getValue()));
    }

    /** The stored value in seconds, or the default while none is stored. */
    public int getValue() {
        return getPersistedInt(defaultValue);
    }

    /** Stores the value in seconds and shows it in the summary, e.g. "01:30". */
    public void setValue(int seconds) {
        persistInt(seconds);
        setSummary(summaryOf(seconds));
    }

    /** The summary of a value, e.g. "01:30". */
    protected String summaryOf(int seconds) {
        return DateUtils.formatElapsedTime(seconds);
    }

    /** Redraws the preference's row. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
