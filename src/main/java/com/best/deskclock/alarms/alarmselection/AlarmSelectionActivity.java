/*
 * Builds one row per id whose alarm can still be loaded, showing its hour and minutes in the
 * device's time format, with the label appended when it has one. The alarms list and the rows list
 * grow together, so a tapped position picks the matching alarm. A tap queues that alarm on the
 * background executor and closes the screen.
 */
package com.best.deskclock.alarms.alarmselection;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.Alarm;
import unnamed.AlarmTaskRunnable;
import unnamed.BackgroundExecutor;
import unnamed.BaseActivity;

/**
 * Lists the alarms an intent matched (their ids in EXTRA_ALARM_IDS) and lets the user pick the one
 * to dismiss; the pick is handled on the background thread and the screen closes.
 */
public class AlarmSelectionActivity extends BaseActivity {

    public static final String EXTRA_ALARM_IDS = "com.best.deskclock.extra.ALARM_IDS";

    public SharedPreferences prefs;

    /**
     * Filled in the same order as the adapter's rows; an id for which getAlarm returns null is
     * skipped in both, which keeps their positions aligned.
     */
    private final List<Alarm> alarms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = DeskClockApplication.getDefaultSharedPreferences(this);
        setContentView(R.layout.alarm_selection_activity);
        setTitle(R.string.pick_alarm_to_dismiss);

        long[] ids = getIntent().getLongArrayExtra(EXTRA_ALARM_IDS);
        List<String> rows = new ArrayList<>();
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        // Without the extra, the list shows no rows.
        if (ids != null) {
            for (long id : ids) {
                Alarm alarm = Alarm.getAlarm(getContentResolver(), id);
                if (alarm != null) {
                    // The date part is left as today because only the time is formatted.
                    Calendar time = Calendar.getInstance();
                    time.set(Calendar.HOUR_OF_DAY, alarm.hour);
                    time.set(Calendar.MINUTE, alarm.minutes);
                    String text = timeFormat.format(time.getTime());
                    alarms.add(alarm);
                    // For example, "7:30 AM  Work", or just "7:30 AM" when the label is empty.
                    rows.add(TextUtils.isEmpty(alarm.label) ? text : text + "  " + alarm.label);
                }
            }
        }
        ListView list = findViewById(R.id.alarm_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            BackgroundExecutor.executor.execute(new AlarmTaskRunnable(this, 0, getApplicationContext(), alarms.get(position)));
            // The screen closes right after queueing, without waiting for the background task.
            finish();
        });
    }
}
