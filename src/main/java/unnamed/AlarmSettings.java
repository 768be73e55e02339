/*
 * Models one alarm instance row and moves it to and from the instances table through the content
 * resolver. A new instance comes from an alarm and a time and keeps id -1 until insert() stores
 * the provider's new row id. getUri() and update() address the row by that id, so they only reach
 * a row after insert() or after loading. The static lookups all go through getInstances(), which
 * reads every column and orders the rows by time.
 */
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
 * One occurrence of an alarm (an alarm instance): the time it rings, in the alarm's time zone,
 * and its state (see the states of AlarmStateManager). Kept in the instances table of
 * {@link AlarmProvider}.
 */
public final class AlarmSettings {
    public static final String TABLE = "instances";
    /**
     * Its path segment is the table name, which AlarmProvider.table() accepts.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AlarmProvider.AUTHORITY + "/" + TABLE);

    /**
     * -1 marks an instance not yet stored, and getUri() then names instances/-1, which matches no
     * row.
     */
    public long id = -1;
    public long alarmId;
    public long alarmTime;
    public String timeZoneId;
    public int state;

    /**
     * Only the instant of time is kept; the zone comes from the alarm, and state stays 0.
     */
    public AlarmSettings(Alarm alarm, Calendar time) {
        alarmId = alarm.id;
        alarmTime = time.getTimeInMillis();
        timeZoneId = alarm.timeZoneId;
    }

    /**
     * The query asks for every column, so each getColumnIndexOrThrow finds its column here.
     */
    private AlarmSettings(Cursor c) {
        id = c.getLong(c.getColumnIndexOrThrow(BaseColumns._ID));
        alarmId = c.getLong(c.getColumnIndexOrThrow("alarmId"));
        alarmTime = c.getLong(c.getColumnIndexOrThrow("alarmTime"));
        timeZoneId = c.getString(c.getColumnIndexOrThrow("timeZoneId"));
        state = c.getInt(c.getColumnIndexOrThrow("state"));
    }

    /**
     * The id is left out, so insert lets SQLite choose it and update never changes it.
     */
    private ContentValues createContentValues() {
        ContentValues values = new ContentValues();
        values.put("alarmId", alarmId);
        values.put("alarmTime", alarmTime);
        values.put("timeZoneId", timeZoneId);
        values.put("state", state);
        return values;
    }

    public TimeZone getTimeZone() {
        // A null or empty id falls back to the device's default zone; an unknown id gives GMT, as
        // TimeZone.getTimeZone does.
        return TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
    }

    public Calendar getAlarmTime() {
        // The zone changes only how fields such as HOUR_OF_DAY read the same stored instant.
        Calendar calendar = Calendar.getInstance(getTimeZone());
        calendar.setTimeInMillis(alarmTime);
        return calendar;
    }

    public Uri getUri() {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public void insert(ContentResolver contentResolver) {
        // The provider returns instances/<new id>, and the new id is read from its last segment.
        id = ContentUris.parseId(contentResolver.insert(CONTENT_URI, createContentValues()));
    }

    public void update(ContentResolver contentResolver) {
        // The selection is null, so the provider narrows the update by _id alone.
        contentResolver.update(getUri(), createContentValues(), null, null);
    }

    public static void deleteInstance(ContentResolver contentResolver, long instanceId) {
        contentResolver.delete(ContentUris.withAppendedId(CONTENT_URI, instanceId), null, null);
    }

    public static AlarmSettings getInstance(ContentResolver contentResolver, long instanceId) {
        // _id is the primary key, so the list holds at most one instance; null means no such row.
        List<AlarmSettings> instances = getInstances(contentResolver, BaseColumns._ID + " = ?", String.valueOf(instanceId));
        return instances.isEmpty() ? null : instances.get(0);
    }

    public static List<AlarmSettings> getInstancesByState(ContentResolver contentResolver, int state) {
        return getInstances(contentResolver, "state = ?", String.valueOf(state));
    }

    public static List<AlarmSettings> getInstancesByAlarmId(ContentResolver contentResolver, long alarmId) {
        return getInstances(contentResolver, "alarmId = ?", String.valueOf(alarmId));
    }

    /** The instances of the selection (null for all), the earliest first. */
    public static List<AlarmSettings> getInstances(ContentResolver contentResolver, String selection, String... selectionArgs) {
        LinkedList<AlarmSettings> instances = new LinkedList<>();
        // try-with-resources closes the cursor, and a null cursor yields an empty list.
        try (Cursor cursor = contentResolver.query(CONTENT_URI, null, selection, selectionArgs, "alarmTime ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                instances.add(new AlarmSettings(cursor));
            }
        }
        return instances;
    }

    @Override
    public String toString() {
        // Used for logging; the time zone is not included.
        return "AlarmInstance{id=" + id + ", alarmId=" + alarmId + ", time=" + alarmTime + ", state=" + state + "}";
    }
}
