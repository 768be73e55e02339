/*
 * Renders one timer as a list row: update writes the timer's time left, label, end time, state
 * colour, buttons and progress ring into the inflated child views and keeps the timer for
 * getTimer. The public flags and colours, the locale, the end-time pattern and the indicator
 * switch are read only inside update, so they must be set before it and take effect on its next
 * call. Every view is found by id, so the layout must already be inflated.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.best.deskclock.R;
import com.best.deskclock.timer.TimerItem;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Calendar;
import java.util.Locale;

/**
 * A row of the timers list, full or compact: the time left, the label, the end time, a coloured
 * state indicator and the buttons, drawn from the timer it shows.
 */
public abstract class BaseTimerItem extends ConstraintLayout {

    public boolean showLabel = true;
    public boolean showEndTime = true;
    public boolean endTimeInline;
    /** True for the first, roomier layout. */
    public boolean defaultLayout;
    public int runningColor;
    public int pausedColor;
    public int expiredColor;
    public int resetColor;

    /**
     * The timer last passed to update; null until the first call.
     */
    private TimerItem2 timer;
    private Locale locale = Locale.getDefault();
    private String endTimeFormatPattern = "HH:mm";
    private boolean indicatorShown = true;

    public BaseTimerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerItem2 getTimer() {
        return timer;
    }

    public void setFonts(Typeface labelFont, Typeface timeFont) {
        ((TextView) findViewById(R.id.timer_label)).setTypeface(labelFont);
        setTimerTimeFont(timeFont);
    }

    public void setTimerTimeFont(Typeface timeFont) {
        ((TextView) findViewById(R.id.timer_time_text)).setTypeface(timeFont);
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setTimerEndTimeFormatPattern(String pattern) {
        this.endTimeFormatPattern = pattern;
    }

    /** Whether the coloured state indicator shows. */
    public void setIndicatorStateDisplay(boolean shown) {
        this.indicatorShown = shown;
    }

    /** Shows the timer as it stands now. */
    public void update(TimerItem2 timer) {
        this.timer = timer;
        Context context = getContext();
        long remaining = timer.getRemainingTime();
        TextView timeText = findViewById(R.id.timer_time_text);
        timeText.setText(TimerItem.formatTime(remaining));
        // The spoken text clamps overtime to zero, while the visible text gets the raw, possibly
        // negative, value.
        timeText.setContentDescription(ViewUtils.formatTimerRemaining(context, Math.max(remaining, 0), true));

        TextView label = findViewById(R.id.timer_label);
        label.setText(timer.label);
        // Hidden rather than left empty when labels are off or the label is null or empty, so it
        // takes no room.
        label.setVisibility(showLabel && timer.label != null && !timer.label.isEmpty() ? View.VISIBLE : View.GONE);

        TextView endTime = findViewById(R.id.timer_end_time);
        endTime.setVisibility(showEndTime && timer.isRunning() ? View.VISIBLE : View.GONE);
        if (timer.isRunning()) {
            Calendar end = Calendar.getInstance(locale);
            // The end is now plus what is left: 90000 ms left at 10:00:00 gives 10:01:30, shown as
            // 10:01 with the default HH:mm pattern.
            end.setTimeInMillis(System.currentTimeMillis() + remaining);
            endTime.setText(DateFormat.format(endTimeFormatPattern, end));
        }

        View indicator = findViewById(R.id.timer_indicator_state);
        indicator.setVisibility(indicatorShown ? View.VISIBLE : View.GONE);
        // Checked in order: running, then paused, then expired or missed, else the reset colour.
        indicator.setBackgroundColor(timer.isRunning() ? runningColor : timer.isPaused() ? pausedColor
                : timer.isExpired() || timer.isMissed() ? expiredColor : resetColor);

        MaterialButton playPause = findViewById(R.id.play_pause_button);
        boolean running = timer.isRunning();
        boolean expired = timer.isExpired() || timer.isMissed();
        // An expired or missed timer shows stop although it is not running; otherwise pause while
        // running and play when not.
        playPause.setIconResource(expired ? R.drawable.ic_timer_stop : running ? R.drawable.ic_fab_pause : R.drawable.ic_fab_play);
        playPause.setContentDescription(context.getString(expired ? R.string.timer_stop
                : running ? R.string.timer_pause : R.string.timer_start));

        // Reset shows only for a timer that is neither reset nor running, such as a paused or
        // expired one.
        findViewById(R.id.reset_button).setVisibility(timer.isReset() || running ? View.GONE : View.VISIBLE);
        MaterialButton addTime = findViewById(R.id.timer_add_time_button);
        MaterialButton removeTime = findViewById(R.id.timer_remove_time_button);
        addTime.setText(timer.addedTimeText);
        removeTime.setText(timer.removedTimeText);
        addTime.setVisibility(timer.isReset() ? View.GONE : View.VISIBLE);
        removeTime.setVisibility(timer.isReset() || expired ? View.GONE : View.VISIBLE);

        CircularProgressIndicator progress = findViewById(R.id.circular_progress_indicator);
        // Only some layouts carry the ring; one without it skips the progress.
        if (progress != null) {
            progress.setMax(1000);
            // The share left in thousandths: 30000 ms of 60000 gives 500, half the ring; overtime
            // clamps to 0, and a length of zero or less gives 0 instead of dividing by it.
            progress.setProgress(timer.totalLength <= 0 ? 0
                    : (int) (1000 * Math.max(remaining, 0) / timer.totalLength));
            progress.setIndicatorColor(expired ? expiredColor : running ? runningColor : pausedColor);
        }
    }
}
