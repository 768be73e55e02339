package com.best.deskclock.controller;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.text.TextUtils;

import com.best.deskclock.DeskClock;
import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.best.deskclock.alarms.AlarmStateManager;
import com.best.deskclock.alarms.alarmselection.AlarmSelectionActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ActivityActionTask;
import unnamed.Alarm;
import unnamed.AlarmSettings;
import unnamed.AppModel;
import unnamed.BackgroundExecutor;
import unnamed.DaysOfWeek;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.Tab;
import unnamed.TaskRunnable;

/**
 * Handles the public alarm and timer intents of other apps and voice assistants: set and dismiss
 * alarms, show the alarms, set a timer and show the timers. Each result is reported to a
 * voice assistant that started it. The activity shows nothing and finishes once its background
 * work and the reports it posts are done.
 */
public class HandleApiCalls extends Activity {

    public static final Logger LOGGER = new Logger("HandleApiCalls");

    /** The longest timer an intent may set: 99 hours, 59 minutes and 59 seconds. */
    private static final int MAX_TIMER_LENGTH_SECONDS = 99 * 3600 + 59 * 60 + 59;

    public Context appContext;
    public SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        prefs = DeskClockApplication.getDefaultSharedPreferences(this);
        Intent intent = getIntent();
        String action = intent == null ? null : intent.getAction();
        LOGGER.info("onCreate: " + intent);
        if (AlarmClock.ACTION_SET_ALARM.equals(action)) {
            handleSetAlarm(intent);
        } else if (AlarmClock.ACTION_DISMISS_ALARM.equals(action)) {
            handleDismissAlarm(intent);
        } else if (AlarmClock.ACTION_SNOOZE_ALARM.equals(action)) {
            BackgroundExecutor.executor.execute(new TaskRunnable((Object) this, getContentResolver(), (byte) 24));
        } else if (AlarmClock.ACTION_SHOW_ALARMS.equals(action)) {
            showTab(Tab.ALARMS);
            BackgroundExecutor.handler.post(new ActivityActionTask(this, getString(R.string.showing_alarms), (byte) 0));
        } else if (AlarmClock.ACTION_SET_TIMER.equals(action)) {
            handleSetTimer(intent);
        } else if (AlarmClock.ACTION_SHOW_TIMERS.equals(action)) {
            showTab(Tab.TIMERS);
            BackgroundExecutor.handler.post(new ActivityActionTask(this, getString(R.string.showing_timers), (byte) 0));
        }
        // The background thread runs its tasks in order: once this one runs, the work queued
        // above is done and its reports are posted ahead of the finish.
        BackgroundExecutor.executor.execute(() -> BackgroundExecutor.handler.post(this::finish));
    }

    /** Opens the main screen on the given tab. */
    private void showTab(Tab tab) {
        AppModel.INSTANCE.setSelectedTab(tab);
        startActivity(new Intent(this, DeskClock.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void reportFailure(String message) {
        LOGGER.info(message);
        BackgroundExecutor.handler.post(new ActivityActionTask(this, message, (byte) 1));
    }

    /**
     * Stores and schedules an alarm at EXTRA_HOUR and EXTRA_MINUTES, with the label, repeat days
     * and vibration of the intent, and the user's defaults for the rest. Without an hour the alarm
     * list opens, for the user to make one.
     * The alarm list opens too unless the intent asks to skip the UI.
     */
    private void handleSetAlarm(Intent intent) {
        if (!intent.hasExtra(AlarmClock.EXTRA_HOUR)) {
            showTab(Tab.ALARMS);
            BackgroundExecutor.handler.post(new ActivityActionTask(this, getString(R.string.showing_alarms), (byte) 0));
            return;
        }
        int hour = intent.getIntExtra(AlarmClock.EXTRA_HOUR, -1);
        int minutes = intent.getIntExtra(AlarmClock.EXTRA_MINUTES, 0);
        if (hour < 0 || hour > 23 || minutes < 0 || minutes > 59) {
            reportFailure(getString(R.string.invalid_time, hour, minutes));
            return;
        }
        Alarm alarm = new Alarm();
        alarm.hour = hour;
        alarm.minutes = minutes;
        alarm.enabled = true;
        String label = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE);
        alarm.label = label == null ? "" : label;
        alarm.vibrate = intent.getBooleanExtra(AlarmClock.EXTRA_VIBRATE, prefs.getBoolean("key_enable_alarm_vibrations_by_default", false));
        // Every other field comes from the user's defaults, as for an alarm added in the Alarms
        // tab (AlarmFragmentResultListener.buildAlarm), in the Default category.
        alarm.alarmRingtone = PreferenceUtils.getDefaultAlert(prefs);
        alarm.vibrationPattern = prefs.getString("key_vibration_pattern", "default");
        alarm.flashOnTrigger = prefs.getBoolean("key_turn_on_back_flash_for_triggered_alarm", false);
        alarm.deleteAfterUse = prefs.getBoolean("key_enable_delete_occasional_alarm_by_default", false);
        alarm.autoSilenceDuration = prefs.getInt("key_auto_silence_duration", 600);
        alarm.snoozeDuration = prefs.getInt("key_alarm_snooze_duration", 10);
        alarm.missedAlarmRepeatLimit = PreferenceUtils.getRepeatLimit(prefs);
        alarm.crescendoDuration = prefs.getInt("key_alarm_volume_crescendo_duration", 0);
        alarm.alarmVolume = getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_ALARM);
        alarm.dismissAction = PreferenceUtils.getDismissAction(prefs);
        alarm.snoozeAction = PreferenceUtils.getSnoozeAction(prefs);
        alarm.disableDnd = prefs.getBoolean("key_disable_DND_for_triggered_alarm", false);
        alarm.daysOfWeek = new DaysOfWeek(daysBits(intent.getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS)));
        if (!intent.getBooleanExtra(AlarmClock.EXTRA_SKIP_UI, false)) {
            showTab(Tab.ALARMS);
        }
        String time = android.text.format.DateFormat.getTimeFormat(this).format(timeToday(hour, minutes).getTime());
        String message = getString(R.string.alarm_is_set, time);
        BackgroundExecutor.executor.execute(() -> {
            ContentResolver contentResolver = appContext.getContentResolver();
            alarm.insert(contentResolver);
            AlarmSettings instance = alarm.createInstanceAfter(Calendar.getInstance(alarm.getTimeZone()));
            instance.insert(contentResolver);
            AlarmStateManager.registerInstance(appContext, prefs, instance, true);
            LOGGER.info("Created new alarm: " + alarm);
            BackgroundExecutor.handler.post(new ActivityActionTask(this, message, (byte) 0));
        });
    }

    private static Calendar timeToday(int hour, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        return calendar;
    }

    /** The repeat days of EXTRA_DAYS (Calendar.SUNDAY to SATURDAY); days out of range are left out. */
    private static int daysBits(ArrayList<Integer> days) {
        int bits = 0;
        if (days != null) {
            for (Integer day : days) {
                if (day != null && day >= Calendar.SUNDAY && day <= Calendar.SATURDAY) {
                    bits |= DaysOfWeek.bitOf(day);
                }
            }
        }
        return bits;
    }

    /**
     * Dismisses the alarms the intent names: with EXTRA_ALARM_SEARCH_MODE "all" every ringing,
     * snoozed or enabled alarm, "next" the next one to ring, "time" the one at EXTRA_HOUR and
     * EXTRA_MINUTES (and EXTRA_IS_PM), "label" those with EXTRA_MESSAGE as label; without a mode
     * the ringing or snoozed ones. When several alarms match and the mode names none in
     * particular, the user picks one in AlarmSelectionActivity.
     */
    private void handleDismissAlarm(Intent intent) {
        String searchMode = intent.getStringExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE);
        BackgroundExecutor.executor.execute(() -> {
            ContentResolver contentResolver = appContext.getContentResolver();
            List<Alarm> matches = new ArrayList<>();
            if (searchMode == null) {
                for (AlarmSettings instance : AlarmSettings.getInstances(contentResolver, "state IN (?, ?)",
                        String.valueOf(AlarmStateManager.FIRED_STATE), String.valueOf(AlarmStateManager.SNOOZE_STATE))) {
                    matches.add(Alarm.getAlarm(contentResolver, instance.alarmId));
                }
            } else if (AlarmClock.ALARM_SEARCH_MODE_NEXT.equals(searchMode)) {
                List<AlarmSettings> instances = AlarmSettings.getInstances(contentResolver, null);
                if (!instances.isEmpty()) {
                    matches.add(Alarm.getAlarm(contentResolver, instances.get(0).alarmId));
                }
            } else {
                for (Alarm alarm : Alarm.getAlarms(contentResolver, "enabled = ?", "1")) {
                    if (AlarmClock.ALARM_SEARCH_MODE_ALL.equals(searchMode)
                            || (AlarmClock.ALARM_SEARCH_MODE_LABEL.equals(searchMode)
                                && TextUtils.equals(alarm.label, intent.getStringExtra(AlarmClock.EXTRA_MESSAGE)))
                            || (AlarmClock.ALARM_SEARCH_MODE_TIME.equals(searchMode) && matchesTime(alarm, intent))) {
                        matches.add(alarm);
                    }
                }
            }
            if (matches.isEmpty()) {
                BackgroundExecutor.handler.post(new ActivityActionTask(this, getString(R.string.no_alarm_matches), (byte) 1));
            } else if (matches.size() > 1 && !AlarmClock.ALARM_SEARCH_MODE_ALL.equals(searchMode)) {
                long[] ids = new long[matches.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = matches.get(i).id;
                }
                startActivity(new Intent(appContext, AlarmSelectionActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(AlarmSelectionActivity.EXTRA_ALARM_IDS, ids));
                BackgroundExecutor.handler.post(new ActivityActionTask(this, getString(R.string.pick_alarm_to_dismiss), (byte) 0));
            } else {
                for (Alarm alarm : matches) {
                    handleSelectedAlarm(appContext, prefs, alarm);
                    String time = android.text.format.DateFormat.getTimeFormat(this).format(timeToday(alarm.hour, alarm.minutes).getTime());
                    BackgroundExecutor.handler.post(new ActivityActionTask(this, getString(R.string.alarm_is_dismissed, time), (byte) 0));
                }
            }
        });
    }

    private static boolean matchesTime(Alarm alarm, Intent intent) {
        int hour = intent.getIntExtra(AlarmClock.EXTRA_HOUR, -1);
        // An hour under 12 with EXTRA_IS_PM is an afternoon hour.
        if (intent.getBooleanExtra(AlarmClock.EXTRA_IS_PM, false) && hour < 12) {
            hour += 12;
        }
        return alarm.hour == hour && alarm.minutes == intent.getIntExtra(AlarmClock.EXTRA_MINUTES, 0);
    }

    /**
     * Dismisses the alarm's current instance, ringing, snoozed or waiting, through the state
     * receiver. Runs on the background thread.
     */
    public static void handleSelectedAlarm(Context context, SharedPreferences prefs, Alarm alarm) {
        for (AlarmSettings instance : AlarmSettings.getInstancesByAlarmId(context.getContentResolver(), alarm.id)) {
            context.sendBroadcast(AlarmStateManager.createStateChangeIntent(context, instance, "DISMISS_TAG",
                    AlarmStateManager.DISMISSED_STATE, 0));
            LOGGER.info("Alarm dismissed: " + instance);
        }
    }

    /**
     * Adds a timer of EXTRA_LENGTH seconds with the label EXTRA_MESSAGE and starts it. Without a
     * length the timers open, for the user to set one.
     */
    private void handleSetTimer(Intent intent) {
        if (!intent.hasExtra(AlarmClock.EXTRA_LENGTH)) {
            showTab(Tab.TIMERS);
            BackgroundExecutor.handler.post(new ActivityActionTask(this, getString(R.string.showing_timers), (byte) 0));
            return;
        }
        int seconds = intent.getIntExtra(AlarmClock.EXTRA_LENGTH, 0);
        if (seconds < 1 || seconds > MAX_TIMER_LENGTH_SECONDS) {
            reportFailure(getString(R.string.invalid_timer_length));
            return;
        }
        String label = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE);
        boolean skipUi = intent.getBooleanExtra(AlarmClock.EXTRA_SKIP_UI, false);
        AppModel.INSTANCE.addRunningTimer(seconds * 1000L, label == null ? "" : label, skipUi);
        if (!skipUi) {
            showTab(Tab.TIMERS);
        }
        BackgroundExecutor.handler.post(new ActivityActionTask(this, getString(R.string.timer_created), (byte) 0));
    }
}
