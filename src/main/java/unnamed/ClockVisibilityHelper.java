package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.best.deskclock.R;

import java.util.Locale;

/**
 * App-wide flags and the clock screens' view updates.
 */
public final class ClockVisibilityHelper {

    /**
     * Set when a background image task has been queued from a settings dialog.
     */
    public static boolean backgroundTaskStarted;

    private ClockVisibilityHelper() {
    }

    /**
     * Shows the next alarm set on the device in the clock frame's nextAlarm and nextAlarmIcon
     * views, or hides both when showNextAlarm is false or no alarm is set. The time text is
     * padded with thin spaces on both sides when padBothSides is set, else at the end when
     * padEnd is set, as the date beside it is. Returns whether the next alarm is shown.
     */
    public static boolean updateClockViews(ViewGroup clockFrame, boolean allCaps, boolean showNextAlarm,
            boolean padBothSides, boolean padEnd) {
        Context context = clockFrame.getContext();
        TextView nextAlarm = clockFrame.findViewById(R.id.nextAlarm);
        View nextAlarmIcon = clockFrame.findViewById(R.id.nextAlarmIcon);
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        AlarmManager.AlarmClockInfo info = alarmManager.getNextAlarmClock();

        if (!showNextAlarm || info == null) {
            nextAlarm.setVisibility(View.GONE);
            nextAlarmIcon.setVisibility(View.GONE);
            return false;
        }

        Locale locale = ClockUtils.getLocale(context);
        String skeleton = DateFormat.is24HourFormat(context) ? "EHm" : "Ehma";
        String text = DateFormat.format(DateFormat.getBestDateTimePattern(locale, skeleton),
                info.getTriggerTime()).toString();
        if (padBothSides) {
            text = "\u2009" + text + "\u2009";
        } else if (padEnd) {
            text = text + "\u2009";
        }
        nextAlarm.setAllCaps(allCaps);
        nextAlarm.setText(text);
        nextAlarm.setVisibility(View.VISIBLE);
        nextAlarmIcon.setVisibility(View.VISIBLE);
        return true;
    }

    /** A snooze time in minutes as words, e.g. "10 minutes"; with withNumber false just the unit. */
    public static String formatSnoozeDuration(Context context, int minutes, boolean withNumber) {
        String text = context.getResources().getQuantityString(R.plurals.ringing_snooze_minutes, minutes, minutes);
        return withNumber ? text : text.replace(String.valueOf(minutes), "").trim();
    }

    /** The time of the calendar in the device's 12 or 24 hour format, with the weekday when asked. */
    public static String formatTime(Context context, java.util.Calendar time, boolean withWeekday) {
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(),
                (withWeekday ? "EEE " : "") + (android.text.format.DateFormat.is24HourFormat(context) ? "Hm" : "hma"));
        return android.text.format.DateFormat.format(pattern, time).toString();
    }

    /** The date an alarm with a date rings on, in a medium format. */
    public static String formatAlarmDate(Context context, Alarm alarm) {
        java.util.Calendar date = java.util.Calendar.getInstance(alarm.getTimeZone());
        date.set(alarm.year, alarm.month, alarm.day);
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(date.getTime());
    }

    /** "start - end", two dates in UTC millis. */
    public static String formatDateRange(Context context, long start, long end) {
        return android.text.format.DateUtils.formatDateRange(context, new java.util.Formatter(new StringBuilder(), Locale.getDefault()),
                start, end, android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_MONTH,
                "UTC").toString();
    }

    /** Whether the day of the UTC millis has ended. */
    public static boolean isExpired(long dayMillis) {
        return dayMillis + 86_400_000L - Math.floorMod(dayMillis, 86_400_000L) <= System.currentTimeMillis();
    }

    /**
     * "Next alarm in 1 day, 2 hours and 5 minutes": the array holds one format per combination of
     * days (bit 0), hours (bit 1) and minutes (bit 2) shown; minutes are rounded up.
     */
    public static String formatRemainingTime(Context context, long delta, int arrayRes) {
        long totalMinutes = (delta + 59_999L) / 60_000L;
        int days = (int) (totalMinutes / (24 * 60));
        int hours = (int) (totalMinutes / 60 % 24);
        int minutes = (int) (totalMinutes % 60);
        android.content.res.Resources res = context.getResources();
        String dayText = res.getQuantityString(com.best.deskclock.R.plurals.alarm_days, days, days);
        String hourText = res.getQuantityString(com.best.deskclock.R.plurals.alarm_hours, hours, hours);
        String minuteText = res.getQuantityString(com.best.deskclock.R.plurals.alarm_minutes, minutes, minutes);
        int index = (days > 0 ? 1 : 0) | (hours > 0 ? 2 : 0) | (minutes > 0 ? 4 : 0);
        return String.format(res.getStringArray(arrayRes)[index], dayText, hourText, minuteText);
    }

    /** Set once the app has started restarting itself after a settings reset or restore. */
    public static boolean restarting;
}
