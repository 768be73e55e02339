package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

/**
 * A preference holding a number chosen on a slider, e.g. a maximum font size.
 */
public class CustomSliderPreference extends SeekBarPreference {

    public CustomSliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
