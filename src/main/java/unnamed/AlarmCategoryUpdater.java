/*
 * Saves, renames or deletes an alarm category through the content resolver, then posts an
 * AlarmListTask of kind 3 to BackgroundExecutor.handler. When op is 1 it inserts a new category if
 * categoryId is -1, or else renames the existing row. When op is 2 it deletes the row, resets the
 * default-category preference if that preference pointed at the row, and then either deletes each
 * alarm tagged with the category or removes the id from that alarm's list. Flags on the host
 * fragment decide whether a new category becomes selected and whether tagged alarms are deleted.
 * This class also writes the fragment's selectedCategoryId.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.best.deskclock.alarms.AlarmStateManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class AlarmCategoryUpdater implements Runnable {
    public final Context context;
    public final long categoryId;
    public final int op;
    public final String name;
    public final AlarmListFragment host;

    public AlarmCategoryUpdater(AlarmListFragment host, int op, String name, long categoryId, Context context) {
        this.host = host;
        this.op = op;
        this.name = name;
        this.categoryId = categoryId;
        this.context = context;
    }

    @Override
    public final void run() {
        AlarmListFragment host = this.host;
        int op = this.op;
        long targetId = categoryId;
        Context context = this.context;

        // Any op other than 1 or 2 does no database work but still posts the refresh task at the
        // end.
        if (op == 1) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            // -1 marks a category that has no row yet, so it is inserted rather than updated.
            if (targetId == -1) {
                Uri insert = context.getContentResolver().insert(CategoryColumns.CONTENT_URI, contentValues);
                // Insert can return null; in that case the current selection is left as it was.
                if (insert != null) {
                    if (host.selectNewCategory) {
                        host.selectedCategoryId = ContentUris.parseId(insert);
                    }
                }
            } else {
                Uri categoryUri = ContentUris.withAppendedId(CategoryColumns.CONTENT_URI, targetId);
                context.getContentResolver().update(categoryUri, contentValues, null, null);
            }
        } else if (op == 2) {
            context.getContentResolver().delete(ContentUris.withAppendedId(CategoryColumns.CONTENT_URI, categoryId), null, null);
            // The preference holds the id as a string and defaults to "0". For example, if it is
            // "5" and category 5 is deleted, it becomes "0".
            if (Long.parseLong(host.prefs.getString("key_default_alarm_category", String.valueOf(0L))) == categoryId) {
                host.prefs.edit().putString("key_default_alarm_category", String.valueOf(0L)).apply();
            }

            // The pattern finds an alarm only when the stored category text holds the id between
            // commas. For example, "%,5,%" matches ",3,5," but not ",15,".
            for (Alarm alarm : (LinkedList<Alarm>) Alarm.getAlarms(context.getContentResolver(), "categoryIds LIKE ?", "%," + categoryId + ",%")) {
                if (host.deleteAlarmsWithCategory) {
                    // Pending instances of the alarm are cancelled before its row is removed.
                    AlarmStateManager.cancelAlarmInstances(context, host.prefs, alarm.id);
                    Alarm.deleteAlarm(context.getContentResolver(), alarm.id);
                } else {
                    // Every id except the deleted one is kept. For example, [3, 5] minus 5 gives
                    // [3], and [5] minus 5 gives an empty list, which the next step turns into
                    // [0].
                    List<Long> newCategoryIds = new ArrayList<>();
                    for (long id : alarm.categoryIds) {
                        if (id != categoryId) {
                            newCategoryIds.add(id);
                        }
                    }
                    // An alarm left in no category goes back to the default one (id 0).
                    if (newCategoryIds.isEmpty()) newCategoryIds.add(0L);
                    long[] categoryIds = new long[newCategoryIds.size()];
                    for (int i = 0; i < newCategoryIds.size(); i++) {
                        categoryIds[i] = newCategoryIds.get(i);
                    }

                    ContentResolver contentResolver = context.getContentResolver();
                    long alarmId = alarm.id;
                    ContentValues alarmValues = new ContentValues();
                    alarmValues.put("categoryIds", Alarm.joinCategoryIds(categoryIds));
                    Uri alarmUri = ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, alarmId);
                    contentResolver.update(alarmUri, alarmValues, null, null);
                }
            }
            // After a delete, the selection always falls back to the default category 0.
            host.selectedCategoryId = 0L;
        }
        // The refresh is posted after every op, including ops that did nothing.
        BackgroundExecutor.handler.post(new AlarmListTask(host, (byte) 3));
    }
}
