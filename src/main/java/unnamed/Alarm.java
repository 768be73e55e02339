package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

/**
 * An alarm as the user set it, kept in the alarms table of {@link AlarmProvider}. Each field is a
 * column of the same name. Its next occurrence is an {@link AlarmSettings} (an alarm instance).
 */
public final class Alarm {
    private static final long DAY_MILLIS = 86_400_000L;
    /** Two years of days: the search for a next occurrence stops there. */
    private static final int MAX_DAYS_AHEAD = 731;

    public long id = -1;
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek = new DaysOfWeek(0);
    public boolean enabled;
    public String label = "";
    public boolean vibrate;
    public Uri alarmRingtone;
    public String vibrationPattern;
    public boolean flashOnTrigger;
    public boolean deleteAfterUse;
    public int autoSilenceDuration;
    public int snoozeDuration;
    public int missedAlarmRepeatLimit;
    public int repeatCount;
    public int crescendoDuration;
    public int alarmVolume;
    public int dismissAction;
    public int snoozeAction;
    public boolean dismissed;
    public String note = "";
    public String title = "";
    public String tag = "";
    public boolean disableDnd;
    public boolean syncByLabel;
    public String mathHardnessLevel;
    public String taskName;
    public String taskUrl;
    /** The app chosen to open when the alarm is dismissed (its label and package); null for none. */
    public String appName;
    public String appPackage;
    public int blurIntensity;
    public String backgroundImage;
    public int fontColor;
    /** Empty for the device's time zone. */
    public String timeZoneId;
    /** A set date (month 0 = January); year 0 means no date. */
    public int year;
    public int month;
    public int day;
    /** Days the alarm rings in (both included), as millis within each day in UTC; 0 for none. */
    public long dateRangeStart;
    public long dateRangeEnd;
    /** Days the alarm does not ring in (both included), as millis within each day in UTC; 0 for none. */
    public long pauseStart;
    public long pauseEnd;
    public boolean showStatusIcon;
    public long[] categoryIds = {0L};

    public Alarm() {
    }

    public Alarm(Alarm alarm) {
        id = alarm.id;
        hour = alarm.hour;
        minutes = alarm.minutes;
        daysOfWeek = alarm.daysOfWeek;
        enabled = alarm.enabled;
        label = alarm.label;
        vibrate = alarm.vibrate;
        alarmRingtone = alarm.alarmRingtone;
        vibrationPattern = alarm.vibrationPattern;
        flashOnTrigger = alarm.flashOnTrigger;
        deleteAfterUse = alarm.deleteAfterUse;
        autoSilenceDuration = alarm.autoSilenceDuration;
        snoozeDuration = alarm.snoozeDuration;
        missedAlarmRepeatLimit = alarm.missedAlarmRepeatLimit;
        repeatCount = alarm.repeatCount;
        crescendoDuration = alarm.crescendoDuration;
        alarmVolume = alarm.alarmVolume;
        dismissAction = alarm.dismissAction;
        snoozeAction = alarm.snoozeAction;
        dismissed = alarm.dismissed;
        note = alarm.note;
        title = alarm.title;
        tag = alarm.tag;
        disableDnd = alarm.disableDnd;
        syncByLabel = alarm.syncByLabel;
        mathHardnessLevel = alarm.mathHardnessLevel;
        taskName = alarm.taskName;
        taskUrl = alarm.taskUrl;
        appName = alarm.appName;
        appPackage = alarm.appPackage;
        blurIntensity = alarm.blurIntensity;
        backgroundImage = alarm.backgroundImage;
        fontColor = alarm.fontColor;
        timeZoneId = alarm.timeZoneId;
        year = alarm.year;
        month = alarm.month;
        day = alarm.day;
        dateRangeStart = alarm.dateRangeStart;
        dateRangeEnd = alarm.dateRangeEnd;
        pauseStart = alarm.pauseStart;
        pauseEnd = alarm.pauseEnd;
        showStatusIcon = alarm.showStatusIcon;
        categoryIds = alarm.categoryIds.clone();
    }

    private Alarm(Cursor c) {
        id = c.getLong(c.getColumnIndexOrThrow(BaseColumns._ID));
        hour = c.getInt(c.getColumnIndexOrThrow("hour"));
        minutes = c.getInt(c.getColumnIndexOrThrow("minutes"));
        daysOfWeek = new DaysOfWeek(c.getInt(c.getColumnIndexOrThrow("daysOfWeek")));
        enabled = c.getInt(c.getColumnIndexOrThrow("enabled")) != 0;
        label = c.getString(c.getColumnIndexOrThrow("label"));
        vibrate = c.getInt(c.getColumnIndexOrThrow("vibrate")) != 0;
        String ringtone = c.getString(c.getColumnIndexOrThrow("alarmRingtone"));
        alarmRingtone = ringtone == null ? null : Uri.parse(ringtone);
        vibrationPattern = c.getString(c.getColumnIndexOrThrow("vibrationPattern"));
        flashOnTrigger = c.getInt(c.getColumnIndexOrThrow("flashOnTrigger")) != 0;
        deleteAfterUse = c.getInt(c.getColumnIndexOrThrow("deleteAfterUse")) != 0;
        autoSilenceDuration = c.getInt(c.getColumnIndexOrThrow("autoSilenceDuration"));
        snoozeDuration = c.getInt(c.getColumnIndexOrThrow("snoozeDuration"));
        missedAlarmRepeatLimit = c.getInt(c.getColumnIndexOrThrow("missedAlarmRepeatLimit"));
        repeatCount = c.getInt(c.getColumnIndexOrThrow("repeatCount"));
        crescendoDuration = c.getInt(c.getColumnIndexOrThrow("crescendoDuration"));
        alarmVolume = c.getInt(c.getColumnIndexOrThrow("alarmVolume"));
        dismissAction = c.getInt(c.getColumnIndexOrThrow("dismissAction"));
        snoozeAction = c.getInt(c.getColumnIndexOrThrow("snoozeAction"));
        dismissed = c.getInt(c.getColumnIndexOrThrow("dismissed")) != 0;
        note = c.getString(c.getColumnIndexOrThrow("note"));
        title = c.getString(c.getColumnIndexOrThrow("title"));
        tag = c.getString(c.getColumnIndexOrThrow("tag"));
        disableDnd = c.getInt(c.getColumnIndexOrThrow("disableDnd")) != 0;
        syncByLabel = c.getInt(c.getColumnIndexOrThrow("syncByLabel")) != 0;
        mathHardnessLevel = c.getString(c.getColumnIndexOrThrow("mathHardnessLevel"));
        taskName = c.getString(c.getColumnIndexOrThrow("taskName"));
        taskUrl = c.getString(c.getColumnIndexOrThrow("taskUrl"));
        appName = c.getString(c.getColumnIndexOrThrow("appName"));
        appPackage = c.getString(c.getColumnIndexOrThrow("appPackage"));
        blurIntensity = c.getInt(c.getColumnIndexOrThrow("blurIntensity"));
        backgroundImage = c.getString(c.getColumnIndexOrThrow("backgroundImage"));
        fontColor = c.getInt(c.getColumnIndexOrThrow("fontColor"));
        timeZoneId = c.getString(c.getColumnIndexOrThrow("timeZoneId"));
        year = c.getInt(c.getColumnIndexOrThrow("year"));
        month = c.getInt(c.getColumnIndexOrThrow("month"));
        day = c.getInt(c.getColumnIndexOrThrow("day"));
        dateRangeStart = c.getLong(c.getColumnIndexOrThrow("dateRangeStart"));
        dateRangeEnd = c.getLong(c.getColumnIndexOrThrow("dateRangeEnd"));
        pauseStart = c.getLong(c.getColumnIndexOrThrow("pauseStart"));
        pauseEnd = c.getLong(c.getColumnIndexOrThrow("pauseEnd"));
        showStatusIcon = c.getInt(c.getColumnIndexOrThrow("showStatusIcon")) != 0;
        categoryIds = splitCategoryIds(c.getString(c.getColumnIndexOrThrow("categoryIds")));
    }

    private ContentValues createContentValues() {
        ContentValues values = new ContentValues();
        values.put("hour", hour);
        values.put("minutes", minutes);
        values.put("daysOfWeek", daysOfWeek.bits);
        values.put("enabled", enabled ? 1 : 0);
        values.put("label", label);
        values.put("vibrate", vibrate ? 1 : 0);
        values.put("alarmRingtone", alarmRingtone == null ? null : alarmRingtone.toString());
        values.put("vibrationPattern", vibrationPattern);
        values.put("flashOnTrigger", flashOnTrigger ? 1 : 0);
        values.put("deleteAfterUse", deleteAfterUse ? 1 : 0);
        values.put("autoSilenceDuration", autoSilenceDuration);
        values.put("snoozeDuration", snoozeDuration);
        values.put("missedAlarmRepeatLimit", missedAlarmRepeatLimit);
        values.put("repeatCount", repeatCount);
        values.put("crescendoDuration", crescendoDuration);
        values.put("alarmVolume", alarmVolume);
        values.put("dismissAction", dismissAction);
        values.put("snoozeAction", snoozeAction);
        values.put("dismissed", dismissed ? 1 : 0);
        values.put("note", note);
        values.put("title", title);
        values.put("tag", tag);
        values.put("disableDnd", disableDnd ? 1 : 0);
        values.put("syncByLabel", syncByLabel ? 1 : 0);
        values.put("mathHardnessLevel", mathHardnessLevel);
        values.put("taskName", taskName);
        values.put("taskUrl", taskUrl);
        values.put("appName", appName);
        values.put("appPackage", appPackage);
        values.put("blurIntensity", blurIntensity);
        values.put("backgroundImage", backgroundImage);
        values.put("fontColor", fontColor);
        values.put("timeZoneId", timeZoneId);
        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
        values.put("dateRangeStart", dateRangeStart);
        values.put("dateRangeEnd", dateRangeEnd);
        values.put("pauseStart", pauseStart);
        values.put("pauseEnd", pauseEnd);
        values.put("showStatusIcon", showStatusIcon ? 1 : 0);
        values.put("categoryIds", joinCategoryIds(categoryIds));
        return values;
    }

    /** Stores the alarm as a new row and takes the row's id. */
    public void insert(ContentResolver contentResolver) {
        id = ContentUris.parseId(contentResolver.insert(AlarmColumns.CONTENT_URI, createContentValues()));
    }

    public static Alarm getAlarm(ContentResolver contentResolver, long alarmId) {
        List<Alarm> alarms = getAlarms(contentResolver, BaseColumns._ID + " = ?", String.valueOf(alarmId));
        return alarms.isEmpty() ? null : alarms.get(0);
    }

    /** The alarms of the selection (null for all), in a LinkedList, as the callers expect. */
    public static List<Alarm> getAlarms(ContentResolver contentResolver, String selection, String... selectionArgs) {
        LinkedList<Alarm> alarms = new LinkedList<>();
        try (Cursor cursor = contentResolver.query(AlarmColumns.CONTENT_URI, null, selection, selectionArgs, null)) {
            while (cursor != null && cursor.moveToNext()) {
                alarms.add(new Alarm(cursor));
            }
        }
        return alarms;
    }

    /** Deletes the alarm's row (its instances go with it); false when there was no such row. */
    public static boolean deleteAlarm(ContentResolver contentResolver, long alarmId) {
        return contentResolver.delete(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, alarmId), null, null) == 1;
    }

    /** The ids in the ",a,b," form, so that "LIKE '%,id,%'" finds one id among them. */
    public static String joinCategoryIds(long[] ids) {
        StringBuilder builder = new StringBuilder(",");
        for (long id : ids) {
            builder.append(id).append(',');
        }
        return builder.toString();
    }

    private static long[] splitCategoryIds(String joined) {
        String[] parts = TextUtils.split(joined.substring(1), ",");
        // The trailing comma leaves an empty last part; no ids (",") leave no part at all.
        long[] ids = new long[Math.max(parts.length - 1, 0)];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = Long.parseLong(parts[i]);
        }
        return ids;
    }

    public TimeZone getTimeZone() {
        return TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
    }

    public boolean isDeleteAfterUse() {
        return deleteAfterUse;
    }

    public boolean isSpecifiedDate() {
        return year != 0;
    }

    public boolean hasDateRange() {
        return dateRangeStart != 0 && dateRangeEnd != 0;
    }

    public boolean hasPauseRange() {
        return pauseStart != 0 && pauseEnd != 0;
    }

    /** The start in UTC of the day that holds the given millis. */
    private static long utcDay(long millis) {
        return millis - Math.floorMod(millis, DAY_MILLIS);
    }

    /** Whether the date of the calendar lies in the days from start to end, both included. */
    private static boolean isDayInRange(Calendar calendar, long start, long end) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long dayStart = utc.getTimeInMillis();
        return dayStart >= utcDay(start) && dayStart <= utcDay(end);
    }

    /**
     * The first time after {@code now} at which the alarm rings, in the alarm's time zone: its set
     * date (even when past), or else the first day from today on that is one of its repeat days
     * (any day when it does not repeat), inside its date range and outside its pause range. Null
     * when no such day is left.
     */
    public Calendar getNextAlarmTime(Calendar now) {
        Calendar next = Calendar.getInstance(getTimeZone());
        next.setTimeInMillis(now.getTimeInMillis());
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minutes);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (isSpecifiedDate()) {
            next.set(year, month, day);
            return next;
        }
        for (int i = 0; i < MAX_DAYS_AHEAD; i++) {
            if (next.after(now)
                    && (!daysOfWeek.isRepeating() || daysOfWeek.isOn(next.get(Calendar.DAY_OF_WEEK)))
                    && (!hasDateRange() || isDayInRange(next, dateRangeStart, dateRangeEnd))
                    && (!hasPauseRange() || !isDayInRange(next, pauseStart, pauseEnd))) {
                return next;
            }
            next.add(Calendar.DAY_OF_YEAR, 1);
            // Setting the hour again keeps the alarm's time across a daylight saving change.
            next.set(Calendar.HOUR_OF_DAY, hour);
            next.set(Calendar.MINUTE, minutes);
        }
        return null;
    }

    /** The alarm's next occurrence after the given time, not yet stored; null when none is left. */
    public AlarmSettings createInstanceAfter(Calendar time) {
        Calendar next = getNextAlarmTime(time);
        return next == null ? null : new AlarmSettings(this, next);
    }

    @Override
    public String toString() {
        return "Alarm{id=" + id + ", " + hour + ":" + minutes + ", enabled=" + enabled + ", days=" + daysOfWeek.bits + "}";
    }

    /** The state of the alarm's current occurrence (see AlarmStateManager); not stored. */
    public int state;

    /** Stores the alarm's fields in its existing row. */
    public void update(ContentResolver contentResolver) {
        contentResolver.update(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, id), createContentValues(), null, null);
    }

    /** Whether the alarm's time of day has passed today, by the calendar's time. */
    public boolean isTimePassed(Calendar now) {
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return hour * 60 + minutes <= nowMinutes;
    }

    /** A non-repeating alarm without a date rings tomorrow when its time has passed today. */
    public boolean isTomorrow(Calendar now) {
        return isTimePassed(now);
    }

    private boolean isDateInDays(int daysFromToday) {
        Calendar day = Calendar.getInstance(getTimeZone());
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return year == day.get(Calendar.YEAR) && month == day.get(Calendar.MONTH) && this.day == day.get(Calendar.DAY_OF_MONTH);
    }

    public boolean isDateToday() {
        return isSpecifiedDate() && isDateInDays(0);
    }

    public boolean isDateTomorrow() {
        return isSpecifiedDate() && isDateInDays(1);
    }

    /** Whether the alarm's time of day is already past at now (the same test as isTimePassed). */
    public boolean isTimeInPast(Calendar now) {
        return isTimePassed(now);
    }

    /** Whether the next ring of an alarm without a date is tomorrow, its time having passed today. */
    public boolean isNextAlarmTomorrow(Calendar now) {
        return isTimePassed(now);
    }

    /** Whether the set date lies before today in the alarm's zone. */
    public boolean isDateInPast() {
        final Calendar today = Calendar.getInstance(getTimeZone());
        final Calendar date = Calendar.getInstance(getTimeZone());
        date.set(year, month, day);
        return date.get(Calendar.YEAR) * 400 + date.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.YEAR) * 400 + today.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether the set date is now's day. */
    public boolean isSpecifiedDateToday(Calendar now) {
        return isSpecifiedDate() && year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH) && day == now.get(Calendar.DAY_OF_MONTH);
    }
}
