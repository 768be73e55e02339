package com.best.deskclock.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.best.deskclock.DeskClock;
import com.best.deskclock.DeskClockApplication;

import java.util.Calendar;
import java.util.List;

import unnamed.Alarm;
import unnamed.AlarmColumns;
import unnamed.AlarmEvents;
import unnamed.AlarmSettings;
import unnamed.AppLogger;
import unnamed.BackgroundExecutor;

/**
 * Moves alarm instances through their states and registers them with the system's AlarmManager.
 * An instance waits (silent) or is snoozed until its time; then the AlarmManager sends this
 * receiver its state-change intent to the fired state, and it rings until it is snoozed or
 * dismissed. A dismissed instance is deleted and its alarm gets its next instance, or, when it
 * does not repeat, is disabled (or deleted when it is deleted after use).
 */
public final class AlarmStateManager extends BroadcastReceiver {
    public static final String CHANGE_STATE_ACTION = "com.best.deskclock.change_state";
    public static final String ALARM_STATE_EXTRA = "intent.extra.alarm.state";
    public static final String SOURCE_EXTRA = "intent.extra.alarm.source";
    /** The minutes a snooze lasts when not the alarm's snooze duration (the ringing screen's snooze selector). */
    public static final String SNOOZE_MINUTES_EXTRA = "intent.extra.alarm.snooze_minutes";
    /** The category of the intents that the AlarmManager sends. */
    public static final String ALARM_MANAGER_TAG = "ALARM_MANAGER";

    public static final int SILENT_STATE = 0;
    public static final int SNOOZE_STATE = 2;
    public static final int FIRED_STATE = 3;
    public static final int DISMISSED_STATE = 6;
    /** The state of a ringing alarm. */
    public static final int ALERT_STATE = FIRED_STATE;

    /**
     * An intent to this receiver that moves the instance to the given state. The tag (a category)
     * tells the intents of one instance apart, so that each can back its own PendingIntent.
     */
    public static Intent createStateChangeIntent(Context context, AlarmSettings instance, String tag, int state, int source) {
        return new Intent(context, AlarmStateManager.class)
                .setAction(CHANGE_STATE_ACTION)
                .setData(instance.getUri())
                .addCategory(tag)
                .putExtra(ALARM_STATE_EXTRA, state)
                .putExtra(SOURCE_EXTRA, source);
    }

    private static PendingIntent firePendingIntent(Context context, AlarmSettings instance) {
        return PendingIntent.getBroadcast(context, 0,
                createStateChangeIntent(context, instance, ALARM_MANAGER_TAG, FIRED_STATE, 0),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void schedule(Context context, AlarmSettings instance) {
        context.getSystemService(AlarmManager.class)
                .setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, instance.alarmTime, firePendingIntent(context, instance));
    }

    private static void unschedule(Context context, AlarmSettings instance) {
        PendingIntent pendingIntent = firePendingIntent(context, instance);
        context.getSystemService(AlarmManager.class).cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Registers the earliest waiting or snoozed instance again, as the system's next alarm clock
     * (shown in the status bar and on the lock screen; a tap opens the app). Its PendingIntent is
     * the same, so it replaces the instance's plain registration.
     */
    public static void updateNextAlarm(Context context) {
        List<AlarmSettings> pending = AlarmSettings.getInstances(context.getContentResolver(), "state IN (?, ?)",
                String.valueOf(SILENT_STATE), String.valueOf(SNOOZE_STATE));
        if (pending.isEmpty()) {
            return;
        }
        AlarmSettings next = pending.get(0);
        PendingIntent show = PendingIntent.getActivity(context, 0, new Intent(context, DeskClock.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        context.getSystemService(AlarmManager.class)
                .setAlarmClock(new AlarmManager.AlarmClockInfo(next.alarmTime, show), firePendingIntent(context, next));
    }

    /**
     * Schedules a stored instance. An instance of a deleted or disabled alarm is deleted; one whose
     * time has passed, or that was ringing (the device was off), is missed and dismissed, so that
     * its alarm moves on to its next occurrence.
     */
    public static void registerInstance(Context context, SharedPreferences prefs, AlarmSettings instance, boolean updateNextAlarm) {
        ContentResolver contentResolver = context.getContentResolver();
        Alarm alarm = Alarm.getAlarm(contentResolver, instance.alarmId);
        if (alarm == null || !alarm.enabled) {
            unschedule(context, instance);
            AlarmSettings.deleteInstance(contentResolver, instance.id);
            return;
        }
        if (instance.state == FIRED_STATE || instance.state == DISMISSED_STATE || instance.alarmTime <= System.currentTimeMillis()) {
            AppLogger.logInfo("Alarm instance missed: " + instance);
            setDismissState(context, prefs, instance);
            return;
        }
        schedule(context, instance);
        if (updateNextAlarm) {
            updateNextAlarm(context);
        }
    }

    /** Rings the instance: the ringing screen snoozes or dismisses it. */
    public static void setFiredState(Context context, AlarmSettings instance) {
        instance.state = FIRED_STATE;
        instance.update(context.getContentResolver());
        AlarmEvents.snoozeStartTimes.remove(instance.alarmId);
        AlarmEvents.snoozeHandlers.remove(instance.alarmId);
        AlarmEvents.firingAlarmIds.add(instance.alarmId);
        AlarmService.start(context, instance);
    }

    /** Moves the instance to the alarm's snooze duration (in minutes) from now. */
    public static void setSnoozeState(Context context, SharedPreferences prefs, AlarmSettings instance, boolean updateNextAlarm) {
        setSnoozeState(context, prefs, instance, updateNextAlarm, 0);
    }

    /** As above, for the given minutes; 0 takes the alarm's snooze duration. */
    public static void setSnoozeState(Context context, SharedPreferences prefs, AlarmSettings instance, boolean updateNextAlarm, int minutes) {
        Alarm alarm = Alarm.getAlarm(context.getContentResolver(), instance.alarmId);
        instance.alarmTime = System.currentTimeMillis() + (minutes > 0 ? minutes : alarm.snoozeDuration) * 60_000L;
        instance.state = SNOOZE_STATE;
        instance.update(context.getContentResolver());
        AlarmService.stop(context);
        AlarmEvents.firingAlarmIds.remove(instance.alarmId);
        AlarmEvents.snoozeStartTimes.put(instance.alarmId, SystemClock.elapsedRealtime());
        AlarmEvents.snoozeHandlers.put(instance.alarmId, instance);
        schedule(context, instance);
        if (updateNextAlarm) {
            updateNextAlarm(context);
        }
    }

    /** Ends the instance and gives its alarm its next occurrence, or ends a one-time alarm. */
    public static void setDismissState(Context context, SharedPreferences prefs, AlarmSettings instance) {
        ContentResolver contentResolver = context.getContentResolver();
        unschedule(context, instance);
        AlarmSettings.deleteInstance(contentResolver, instance.id);
        clearEvents(instance.alarmId);
        AlarmService.stop(context);

        Alarm alarm = Alarm.getAlarm(contentResolver, instance.alarmId);
        if (alarm == null) {
            return;
        }
        AlarmSettings next = null;
        if (alarm.daysOfWeek.isRepeating() || alarm.hasDateRange()) {
            Calendar after = Calendar.getInstance(alarm.getTimeZone());
            after.setTimeInMillis(Math.max(System.currentTimeMillis(), instance.alarmTime));
            next = alarm.createInstanceAfter(after);
        }
        if (next != null) {
            next.insert(contentResolver);
            registerInstance(context, prefs, next, true);
        } else if (alarm.isDeleteAfterUse()) {
            Alarm.deleteAlarm(contentResolver, alarm.id);
        } else {
            disable(contentResolver, alarm.id);
        }
    }

    private static void disable(ContentResolver contentResolver, long alarmId) {
        ContentValues values = new ContentValues();
        values.put("enabled", 0);
        contentResolver.update(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, alarmId), values, null, null);
    }

    private static void clearEvents(long alarmId) {
        AlarmEvents.firingAlarmIds.remove(alarmId);
        AlarmEvents.snoozeStartTimes.remove(alarmId);
        AlarmEvents.snoozeHandlers.remove(alarmId);
    }

    /** Unregisters and deletes the instances of an alarm that is disabled or about to be deleted. */
    public static void cancelAlarmInstances(Context context, SharedPreferences prefs, long alarmId) {
        ContentResolver contentResolver = context.getContentResolver();
        for (AlarmSettings instance : AlarmSettings.getInstancesByAlarmId(contentResolver, alarmId)) {
            unschedule(context, instance);
            AlarmSettings.deleteInstance(contentResolver, instance.id);
        }
        updateNextAlarm(context);
    }

    /** As cancelAlarmInstances, and the alarm no longer counts as ringing or snoozed. */
    public static void deleteAllInstances(Context context, SharedPreferences prefs, long alarmId) {
        cancelAlarmInstances(context, prefs, alarmId);
        clearEvents(alarmId);
    }

    /**
     * Schedules again every stored instance (after a boot or an update the AlarmManager has none),
     * and gives each enabled alarm without an instance its next one.
     */
    public static void refreshAlarmInstances(Context context, SharedPreferences prefs) {
        ContentResolver contentResolver = context.getContentResolver();
        for (AlarmSettings instance : AlarmSettings.getInstances(contentResolver, null)) {
            registerInstance(context, prefs, instance, false);
        }
        for (Alarm alarm : Alarm.getAlarms(contentResolver, "enabled = ?", "1")) {
            if (AlarmSettings.getInstancesByAlarmId(contentResolver, alarm.id).isEmpty()) {
                AlarmSettings next = alarm.createInstanceAfter(Calendar.getInstance(alarm.getTimeZone()));
                if (next == null) {
                    disable(contentResolver, alarm.id);
                } else {
                    next.insert(contentResolver);
                    registerInstance(context, prefs, next, false);
                }
            }
        }
        updateNextAlarm(context);
    }

    private static void setAlarmState(Context context, SharedPreferences prefs, AlarmSettings instance, int state, int snoozeMinutes) {
        switch (state) {
            case SILENT_STATE:
                instance.state = SILENT_STATE;
                instance.update(context.getContentResolver());
                registerInstance(context, prefs, instance, true);
                break;
            case SNOOZE_STATE:
                setSnoozeState(context, prefs, instance, true, snoozeMinutes);
                break;
            case FIRED_STATE:
                setFiredState(context, instance);
                break;
            case DISMISSED_STATE:
                // Dismissing a ringing alarm opens its app to launch, if it has one.
                if (instance.state == FIRED_STATE) {
                    launchApp(context, Alarm.getAlarm(context.getContentResolver(), instance.alarmId));
                }
                setDismissState(context, prefs, instance);
                break;
            default:
                AppLogger.logInfo("Unknown alarm state " + state + " for " + instance);
        }
    }

    /** Opens the app chosen as the alarm's app to launch, when it is set and still installed. */
    private static void launchApp(Context context, Alarm alarm) {
        if (alarm == null || alarm.appPackage == null || alarm.appPackage.isEmpty()) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(alarm.appPackage);
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!CHANGE_STATE_ACTION.equals(intent.getAction())) {
            return;
        }
        PendingResult result = goAsync();
        SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
        BackgroundExecutor.executor.execute(() -> {
            try {
                // A stale intent of an instance that is gone changes nothing.
                AlarmSettings instance = AlarmSettings.getInstance(context.getContentResolver(), ContentUris.parseId(intent.getData()));
                if (instance != null) {
                    AppLogger.logDebug("State change from " + intent.getIntExtra(SOURCE_EXTRA, 0) + " for " + instance);
                    setAlarmState(context, prefs, instance, intent.getIntExtra(ALARM_STATE_EXTRA, -1),
                            intent.getIntExtra(SNOOZE_MINUTES_EXTRA, 0));
                }
            } finally {
                result.finish();
            }
        });
    }
}
