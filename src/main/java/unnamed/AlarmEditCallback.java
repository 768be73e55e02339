package unnamed;

import androidx.core.util.Pair;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Takes a date chosen for the alarm of the edit screen: kind 19 a specific date, kind 21 a date
 * range. The pickers give days as midnight UTC.
 */
public final class AlarmEditCallback {
    public final AlarmEditFragment fragment;
    public final byte kind;

    public AlarmEditCallback(AlarmEditFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onDateSelected(Object selection) {
        final Alarm alarm = fragment.alarm;
        if (kind == 21) {
            final Pair<Long, Long> range = (Pair<Long, Long>) selection;
            alarm.dateRangeStart = range.first;
            alarm.dateRangeEnd = range.second;
            fragment.updateDateRangeViews();
            return;
        }
        final Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis((Long) selection);
        alarm.year = utc.get(Calendar.YEAR);
        alarm.month = utc.get(Calendar.MONTH);
        alarm.day = utc.get(Calendar.DAY_OF_MONTH);
        fragment.updateDateViews();
    }
}
