package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A timer's auto-silence duration in seconds: how long an expired timer rings before it stops by
 * itself. Its summary shows the duration; tapping it opens AutoSilenceDurationDialog.
 */
public class AutoSilenceDurationPreference extends SecondsPreference {

    public AutoSilenceDurationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
