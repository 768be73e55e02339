package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The time in seconds that a timer's custom-time button adds or removes. Its summary shows the
 * time; tapping it opens NumberPairDialog.
 */
public class TimerButtonValuePreference extends SecondsPreference {

    public TimerButtonValuePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
