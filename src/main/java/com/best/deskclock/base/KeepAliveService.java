package com.best.deskclock.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.best.deskclock.R;

/**
 * Keeps the app's process in the foreground, with a silent notification, so that the system does
 * not end it between alarms. It is stopped before the app restarts itself.
 */
public final class KeepAliveService extends Service {
    private static final String CHANNEL_ID = "keep_alive";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.keep_alive_channel), NotificationManager.IMPORTANCE_MIN));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(getString(R.string.keep_alive_channel))
                .setOngoing(true)
                .build();
        startForeground(1, notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
