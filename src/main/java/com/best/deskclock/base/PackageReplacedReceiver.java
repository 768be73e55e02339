package com.best.deskclock.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.best.deskclock.DeskClockApplication;

import unnamed.AppLogger;
import unnamed.BackgroundExecutor;
import unnamed.ReceiverTask;

/**
 * After an update of the app the alarms are registered again, and the preferences that older
 * versions stored in another form are migrated (ReceiverTask kind 1), on the background thread,
 * under a wake lock.
 */
public final class PackageReplacedReceiver extends BroadcastReceiver {
    /** The level of the receiver's wake lock. */
    public static final int CODE = PowerManager.PARTIAL_WAKE_LOCK;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            return;
        }
        PendingResult result = goAsync();
        PowerManager.WakeLock wakeLock = context.getSystemService(PowerManager.class).newWakeLock(CODE, "DeskClock:PackageReplacedReceiver");
        wakeLock.acquire(60_000L);
        BackgroundExecutor.executor.execute(new ReceiverTask(this, context, DeskClockApplication.getDefaultSharedPreferences(context), result, wakeLock));
    }

    /**
     * An older version kept this duration as the text of a list entry; it is read as an int now.
     * Text that is no number is dropped, so the default applies.
     */
    private static void migrateTextToInt(SharedPreferences prefs, String key) {
        Object value = prefs.getAll().get(key);
        if (!(value instanceof String)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit().remove(key);
        try {
            editor.putInt(key, Integer.parseInt((String) value));
        } catch (NumberFormatException e) {
            AppLogger.logInfo("PackageReplacedReceiver - dropped the unreadable " + key + ": " + value);
        }
        editor.commit();
        AppLogger.logInfo("PackageReplacedReceiver - " + key + " migrated successfully");
    }

    /** The snooze duration, in minutes. */
    public static void applyFirstMigration(SharedPreferences prefs) {
        migrateTextToInt(prefs, "key_alarm_snooze_duration");
    }

    /** The auto-silence duration. */
    public static void applySecondMigration(SharedPreferences prefs) {
        migrateTextToInt(prefs, "key_auto_silence_duration");
    }

    /** The volume crescendo duration. */
    public static void applyThirdMigration(SharedPreferences prefs) {
        migrateTextToInt(prefs, "key_alarm_volume_crescendo_duration");
    }

    /** The default alarm category, once stored as a long, is read as text now. */
    public static void applyFourthMigration(SharedPreferences prefs) {
        Object value = prefs.getAll().get("key_default_alarm_category");
        if (value instanceof Long) {
            prefs.edit().putString("key_default_alarm_category", String.valueOf(value)).commit();
            AppLogger.logInfo("PackageReplacedReceiver - default alarm category migrated successfully");
        }
    }
}
