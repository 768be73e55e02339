package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.best.deskclock.R;

import java.util.Arrays;

/**
 * A preference holding a vibration pattern name ("default", "soft", ...); its summary names the
 * pattern. Tapping it opens the vibration-pattern dialog.
 */
public class VibrationPatternPreference extends Preference {

    public VibrationPatternPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        updateSummary(getPattern(defaultValue == null ? "default" : defaultValue.toString()));
    }

    /** The stored pattern, or the fallback when none is stored. */
    public String getPattern(String fallback) {
        return getPersistedString(fallback);
    }

    /** Stores the pattern and shows its name. */
    public void setPattern(String pattern) {
        persistString(pattern);
        updateSummary(pattern);
    }

    private void updateSummary(String pattern) {
        String[] values = getContext().getResources().getStringArray(R.array.vibration_pattern_values);
        String[] names = getContext().getResources().getStringArray(R.array.vibration_pattern_entries);
        int index = Arrays.asList(values).indexOf(pattern);
        setSummary(names[Math.max(index, 0)]);
    }

    /** Redraws the preference's row. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
