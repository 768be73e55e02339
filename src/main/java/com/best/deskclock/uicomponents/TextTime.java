package com.best.deskclock.uicomponents;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Calendar;

/**
 * Shows a fixed time of day (hour and minute), in the 12 or 24 hour format of the settings, with
 * seconds when asked.
 */
public class TextTime extends AppCompatTextView {
    public int hour;
    public int minute;

    private boolean showSeconds;
    private CharSequence format12 = "h:mm a";
    private CharSequence format24 = "H:mm";

    public TextTime(Context context) {
        this(context, null);
    }

    public TextTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The patterns (of android.text.format.DateFormat) for the 12 and the 24 hour formats; spans
     * of the 12 hour pattern (the smaller AM/PM) are kept in the shown text.
     */
    public void setFormat(boolean showSeconds, CharSequence format12, String format24) {
        this.showSeconds = showSeconds;
        this.format12 = format12;
        this.format24 = format24;
        updateTime();
    }

    /** Shows hour and minute in the current format. */
    public void updateTime() {
        // The app's own 24-hour setting (which follows the device while unset).
        CharSequence pattern = unnamed.PreferenceUtils.is24HourFormat(
                com.best.deskclock.DeskClockApplication.getDefaultSharedPreferences(getContext())) ? format24 : format12;
        if (showSeconds) {
            // The seconds follow the minutes: "h:mm a" becomes "h:mm:ss a".
            SpannableStringBuilder withSeconds = new SpannableStringBuilder(pattern);
            int minutes = pattern.toString().indexOf("mm");
            if (minutes >= 0) {
                withSeconds.insert(minutes + 2, ":ss");
            }
            pattern = withSeconds;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        setText(DateFormat.format(pattern, calendar));
    }
}
