/*
 * Runs one ringing at a time. onStartCommand reads the instance named by the intent's URI, clears
 * any earlier ringing, goes foreground, opens the ringing screen, and then starts sound,
 * vibration, flash, Do Not Disturb and auto-silence as the alarm asks. Every timed step (the
 * vibration delay, flash blinking, auto-silence) is posted on one main-thread handler. The volume,
 * interruption filter and torch state are saved in fields, so stopRinging can cancel them all and
 * put things back. Shutdown, whether from stop, autoSilence or the system, ends in onDestroy,
 * which broadcasts ALARM_DONE_ACTION so the ringing screen closes.
 */
package com.best.deskclock.alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;
import androidx.media3.common.Player;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

import unnamed.Alarm;
import unnamed.AlarmAudioController;
import unnamed.AlarmColumns;
import unnamed.AlarmSettings;
import unnamed.BackgroundExecutor;
import unnamed.ClockUtils;
import unnamed.Logger;
import unnamed.RingtonePlayer;

/**
 * Rings an alarm instance that AlarmStateManager has moved to the fired state: a foreground
 * service with a notification (snooze and dismiss actions, the ringing screen as its full-screen
 * intent), the alarm's ringtone at its volume with its crescendo, its vibration pattern after the
 * set delay, the flashlight when asked, Do Not Disturb lifted when asked, and auto-silence. It stops when the instance is snoozed,
 * dismissed or silenced; the ringing screen binds to it while it shows.
 */
public final class AlarmService extends Service {
    public static final Logger LOGGER = new Logger("AlarmService");
    /** Sent to the app when the ringing ends, so the ringing screen closes. */
    public static final String ALARM_DONE_ACTION = "com.best.deskclock.ALARM_DONE";
    /**
     * This channel is created without sound because the service plays the ringtone itself.
     */
    public static final String CHANNEL_ID = "alarm_ringing";
    public static final String MISSED_CHANNEL_ID = "alarm_missed";
    /**
     * The id of the foreground notification; missed-alarm notices use the instance id instead.
     */
    public static final int NOTIFICATION_ID = 2147483;
    /** The delay before the vibration starts, in seconds (the start-delay dialog stores seconds). */
    public static final String VIBRATION_DELAY_KEY = "key_alarm_vibration_start_delay";

    /**
     * A single handler holds every delayed task, so removeCallbacksAndMessages(null) in
     * stopRinging cancels all of them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoSilence = this::autoSilence;
    private RingtonePlayer ringtonePlayer;
    private AlarmSettings instance;
    private Alarm alarm;
    /**
     * Null means the stream volume was not changed; otherwise this is the user's volume, to be
     * restored.
     */
    private Integer savedAlarmVolume;
    /**
     * The first camera that reports a flash unit, or null when there is none.
     */
    private String torchCameraId;
    /**
     * Set only after setTorch succeeds, so stopRinging switches off only a torch that was actually
     * lit.
     */
    private boolean torchOn;
    /** The Do Not Disturb filter before the ringing lifted it, or null. */
    private Integer savedInterruptionFilter;

    /** Starts ringing the instance. */
    public static void start(Context context, AlarmSettings instance) {
        // The data URI carries the instance id, which onStartCommand parses back.
        Intent intent = new Intent(context, AlarmService.class).setData(instance.getUri());
        // A foreground-service start requires the startForeground call made in onStartCommand.
        context.startForegroundService(intent);
    }

    /** Ends the ringing, if any. */
    public static void stop(Context context) {
        // Stopping leads to onDestroy, which does the cleanup and sends the done broadcast.
        context.stopService(new Intent(context, AlarmService.class));
    }

    public RingtonePlayer getRingtonePlayer() {
        return ringtonePlayer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The plain Binder offers no calls; a bound client gets only the connection.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ContentResolver contentResolver = getContentResolver();
        // A null intent, missing data or a missing row gives no alarm and ends the service.
        AlarmSettings started = intent == null || intent.getData() == null ? null
                : AlarmSettings.getInstance(contentResolver, ContentUris.parseId(intent.getData()));
        Alarm startedAlarm = started == null ? null : Alarm.getAlarm(contentResolver, started.alarmId);
        if (startedAlarm == null) {
            LOGGER.info("No alarm to ring");
            // stopSelf(startId) stops only if no newer start request has arrived, so a ringing
            // started later is not cut off.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A new start replaces the current ringing. The old state is cleared and restored before
        // the fields are overwritten, so the saved volume stays the user's own.
        stopRinging();
        instance = started;
        alarm = startedAlarm;
        LOGGER.info("Ringing " + instance);

        createChannels();
        startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        // NEW_TASK is needed because the activity is started from a service context.
        startActivity(AlarmActivity.createIntent(this, instance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        playRingtone();
        if (alarm.vibrate) {
            SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(this);
            // The delay is stored in seconds: a value of 5 posts the vibration 5000 ms later, and
            // the default 0 posts it at once.
            handler.postDelayed(this::vibrate, prefs.getInt(VIBRATION_DELAY_KEY, 0) * 1000L);
        }
        if (alarm.flashOnTrigger) {
            startFlash();
        }
        if (alarm.disableDnd) {
            liftDoNotDisturb();
        }
        // -1 never silences; -2 silences at the end of the ringtone (the player's end).
        if (alarm.autoSilenceDuration > 0) {
            // Seconds to milliseconds: 600 silences after 600000 ms. A value of 0 also schedules
            // nothing.
            handler.postDelayed(autoSilence, alarm.autoSilenceDuration * 1000L);
        }
        return START_NOT_STICKY;
    }

    private void playRingtone() {
        Uri ringtone = alarm.alarmRingtone;
        // A null or empty URI means a silent alarm; no player is created and ringtonePlayer stays
        // null.
        if (ringtone == null || Uri.EMPTY.equals(ringtone)) {
            LOGGER.info("Silent alarm");
            return;
        }
        // The "default" URI is resolved to the actual alarm tone, falling back to the system
        // default alert.
        if (RingtoneManager.isDefault(ringtone)) {
            ringtone = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
            if (ringtone == null) {
                ringtone = Settings.System.DEFAULT_ALARM_ALERT_URI;
            }
        }
        AudioManager audioManager = getSystemService(AudioManager.class);
        // A volume of 0 or below leaves the stream as it is; flag 0 changes it without showing
        // volume UI.
        if (alarm.alarmVolume > 0) {
            savedAlarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm.alarmVolume, 0);
        }
        boolean endWithRingtone = alarm.autoSilenceDuration == -2;
        ringtonePlayer = new RingtonePlayer(this);
        // The crescendo is given in seconds, so 30 becomes 30000 ms. The listener is attached only
        // for the -2 mode, and it auto-silences when playback reaches STATE_ENDED.
        ringtonePlayer.play(ringtone, alarm.crescendoDuration * 1000L, !endWithRingtone, endWithRingtone ? new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    autoSilence();
                }
            }
        } : null);
        AlarmAudioController.getInstance().start(this, ringtonePlayer.player);
    }

    private void vibrate() {
        // An alarm without a pattern uses the "default" one.
        String pattern = alarm.vibrationPattern == null ? "default" : alarm.vibrationPattern;
        // Repeats from the start until it is cancelled.
        ClockUtils.vibrateWaveform(getSystemService(Vibrator.class), ClockUtils.getVibrationPattern(pattern), 0);
    }

    /** Lets every notification through while it rings, when the app may change Do Not Disturb. */
    private void liftDoNotDisturb() {
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // Without policy access nothing changes and savedInterruptionFilter stays null, so there
        // is nothing to restore later.
        if (notificationManager.isNotificationPolicyAccessGranted()) {
            savedInterruptionFilter = notificationManager.getCurrentInterruptionFilter();
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        }
    }

    private void startFlash() {
        CameraManager cameraManager = getSystemService(CameraManager.class);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing characteristic as no flash.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    torchCameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            LOGGER.info("No camera for the flash: " + e);
        }
        if (torchCameraId != null) {
            // Blinking runs on the shared handler, so stopRinging's callback removal ends it.
            handler.post(this::toggleFlash);
        }
    }

    /** Blinks the flashlight, half a second on and half off. */
    private void toggleFlash() {
        // Each call flips the torch and reschedules itself 500 ms later, giving a one-second
        // on-off cycle.
        setTorch(!torchOn);
        handler.postDelayed(this::toggleFlash, 500);
    }

    private void setTorch(boolean on) {
        try {
            getSystemService(CameraManager.class).setTorchMode(torchCameraId, on);
            torchOn = on;
        } catch (CameraAccessException e) {
            LOGGER.info("Flash failed: " + e);
        }
    }

    /**
     * The alarm rang its set time unanswered: below its missed-alarm repeat limit it is snoozed and
     * rings again; at the limit it is missed: a notification says so and the instance ends, the
     * alarm moving on to its next time.
     */
    private void autoSilence() {
        final Context context = getApplicationContext();
        // These values are captured before stopRinging, because the lambda runs later on another
        // thread and a new start may replace the fields.
        final AlarmSettings silenced = instance;
        final Alarm silencedAlarm = alarm;
        LOGGER.info("Auto-silencing " + silenced);
        stopRinging();
        BackgroundExecutor.executor.execute(() -> {
            SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
            // -1 is "Indefinitely": the alarm is snoozed every time.
            boolean repeat = silencedAlarm.missedAlarmRepeatLimit == -1 || silencedAlarm.repeatCount < silencedAlarm.missedAlarmRepeatLimit;
            ContentValues values = new ContentValues();
            values.put("repeatCount", repeat ? silencedAlarm.repeatCount + 1 : 0);
            // The count is written to the alarm's row, so it survives until the next auto-silence.
            context.getContentResolver().update(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, silencedAlarm.id), values, null, null);
            if (repeat) {
                AlarmStateManager.setSnoozeState(context, prefs, silenced, true);
            } else {
                notifyMissed(context, silenced, silencedAlarm);
                AlarmStateManager.setDismissState(context, prefs, silenced);
            }
        });
        // Ending the service leads to onDestroy; its second stopRinging finds the players and
        // saved values already cleared.
        stopSelf();
    }

    private static void notifyMissed(Context context, AlarmSettings instance, Alarm alarm) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel(MISSED_CHANNEL_ID,
                context.getString(R.string.missed_alarm_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new NotificationCompat.Builder(context, MISSED_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_alarm_ringing)
                .setContentTitle(context.getString(R.string.alarm_missed_title))
                .setContentText(describe(context, instance, alarm))
                .setAutoCancel(true)
                .build();
        // The int-cast instance id keys the notice, so a later miss of the same instance replaces
        // it.
        notificationManager.notify((int) instance.id, notification);
    }

    /** The alarm's time and label, e.g. "07:30 - Work". */
    static String describe(Context context, AlarmSettings instance, Alarm alarm) {
        // The time follows the device's 12- or 24-hour setting.
        String time = DateFormat.getTimeFormat(context).format(instance.getAlarmTime().getTime());
        return alarm.label == null || alarm.label.isEmpty() ? time : time + " - " + alarm.label;
    }

    private void createChannels() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                getString(R.string.alarm_notification_channel), NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(null, null);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    private Notification buildNotification() {
        // The instance id as request code keeps each instance's screen PendingIntent distinct.
        PendingIntent screen = PendingIntent.getActivity(this, (int) instance.id, AlarmActivity.createIntent(this, instance),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // These broadcasts ask AlarmStateManager to move the instance to the snoozed or dismissed
        // state.
        PendingIntent snooze = PendingIntent.getBroadcast(this, 0, AlarmStateManager.createStateChangeIntent(this, instance,
                "SNOOZE_TAG", AlarmStateManager.SNOOZE_STATE, 2), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent dismiss = PendingIntent.getBroadcast(this, 0, AlarmStateManager.createStateChangeIntent(this, instance,
                "DISMISS_TAG", AlarmStateManager.DISMISSED_STATE, 2), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = alarm.label == null || alarm.label.isEmpty() ? getString(R.string.ringing_default_label) : alarm.label;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_alarm_ringing)
                .setContentTitle(title)
                .setContentText(describe(this, instance, alarm))
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setContentIntent(screen)
                .setFullScreenIntent(screen, true)
                .addAction(0, getString(R.string.alarm_alert_snooze_text), snooze)
                .addAction(0, getString(R.string.alarm_alert_dismiss_text), dismiss)
                .build();
    }

    /** Stops the sound, the vibration, the flash and the pending auto-silence; puts Do Not Disturb back. */
    private void stopRinging() {
        // This cancels the pending vibration start, the flash blinking and auto-silence in one
        // call.
        handler.removeCallbacksAndMessages(null);
        AlarmAudioController.getInstance().stop();
        if (ringtonePlayer != null) {
            ringtonePlayer.stopPlayback();
            // The player's executor is shut down with it, since each ringing creates a new player.
            ringtonePlayer.executor.shutdown();
            ringtonePlayer = null;
        }
        if (savedAlarmVolume != null) {
            getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_ALARM, savedAlarmVolume, 0);
            savedAlarmVolume = null;
        }
        getSystemService(Vibrator.class).cancel();
        if (torchOn) {
            setTorch(false);
        }
        if (savedInterruptionFilter != null) {
            getSystemService(NotificationManager.class).setInterruptionFilter(savedInterruptionFilter);
            savedInterruptionFilter = null;
        }
    }

    @Override
    public void onDestroy() {
        LOGGER.info("Ringing ended");
        stopRinging();
        // The notification is removed before the done broadcast; setPackage keeps the broadcast
        // inside the app, matching the non-exported receiver in the ringing screen.
        stopForeground(STOP_FOREGROUND_REMOVE);
        sendBroadcast(new Intent(ALARM_DONE_ACTION).setPackage(getPackageName()));
        super.onDestroy();
    }
}
