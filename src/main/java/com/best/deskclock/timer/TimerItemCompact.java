package com.best.deskclock.timer;

import android.content.Context;
import android.util.AttributeSet;

import com.best.deskclock.R;

import unnamed.BaseTimerItem;

/** A timer row on one line, without the round face. */
public class TimerItemCompact extends BaseTimerItem {

    public TimerItemCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The button style (0 filled, 1 outlined); the display option applies to the full row only. */
    public void applyDisplayOptions(int buttonStyle, int displayOption) {
        findViewById(R.id.play_pause_button).setAlpha(buttonStyle == 0 ? 1f : 0.8f);
    }
}
