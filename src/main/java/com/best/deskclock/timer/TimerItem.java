package com.best.deskclock.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.best.deskclock.R;

import java.util.Locale;

import unnamed.BaseTimerItem;

/** A timer row with the round face, its progress ring and the buttons under it. */
public class TimerItem extends BaseTimerItem {

    public TimerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the list's display options: the button style (0 filled, 1 outlined), whether the
     * label shows, and the display option (0 shows the progress ring, 1 hides it).
     */
    public void applyDisplayOptions(int buttonStyle, boolean hideName, boolean showName, boolean defaultLayout, int displayOption) {
        showLabel = showName && !hideName;
        this.defaultLayout = defaultLayout;
        View progress = findViewById(R.id.circular_progress_indicator);
        progress.setVisibility(displayOption == 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.play_pause_button).setAlpha(buttonStyle == 0 ? 1f : 0.8f);
    }

    /** "h:mm:ss" or "m:ss"; a time past zero shows with a minus sign, e.g. "-0:05". */
    public static String formatTime(long millis) {
        boolean negative = millis < 0;
        // Whole seconds, counting a started second as a whole one before zero.
        long seconds = negative ? -millis / 1000 : (millis + 999) / 1000;
        long hours = seconds / 3600;
        String time = hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
        return negative ? "-" + time : time;
    }
}
