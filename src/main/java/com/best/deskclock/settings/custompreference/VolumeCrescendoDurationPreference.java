package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A volume crescendo duration in seconds (timer settings, and new alarms in the alarm settings):
 * how long the ringing takes to reach full volume. Its summary shows the duration; tapping it
 * opens VolumeCrescendoDurationDialog.
 */
public class VolumeCrescendoDurationPreference extends SecondsPreference {

    public VolumeCrescendoDurationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
