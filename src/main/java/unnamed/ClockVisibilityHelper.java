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
}
