package com.best.deskclock.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.best.deskclock.DeskClockApplication;

import unnamed.BackgroundExecutor;
import unnamed.ReceiverTask;

/**
 * After a boot the AlarmManager holds none of the app's alarms: the stored instances are
 * registered again (ReceiverTask kind 0), on the background thread, under a wake lock.
 */
public final class AlarmInitReceiver extends BroadcastReceiver {
    /** The tag of the receiver's wake lock. */
    public static final String TAG = "DeskClock:AlarmInitReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        PendingResult result = goAsync();
        PowerManager.WakeLock wakeLock = context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wakeLock.acquire(60_000L);
        BackgroundExecutor.executor.execute(new ReceiverTask(context, DeskClockApplication.getDefaultSharedPreferences(context), result, wakeLock));
    }
}
