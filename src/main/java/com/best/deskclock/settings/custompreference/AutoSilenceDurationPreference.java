package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ClockUtils;

/**
 * An auto-silence duration in seconds: how long an expired timer (timer settings) or a new alarm
 * (alarm settings) rings before it stops by itself. Its summary shows the duration; tapping it
 * opens AutoSilenceDurationDialog.
 */
public class AutoSilenceDurationPreference extends SecondsPreference {

    public AutoSilenceDurationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** -1 (never) and -2 (end of the ringtone) are shown by name. */
    @Override
    protected String summaryOf(int seconds) {
        return seconds < 0 ? ClockUtils.formatSilenceTimeout(getContext(), seconds) : super.summaryOf(seconds);
    }
}
