package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import androidx.media3.common.Player;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.best.deskclock.timer.ExpiredTimersActivity;
import com.best.deskclock.timer.TimerReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The timers: kept in the default preferences, their expiry registered with the AlarmManager; an
 * expired timer rings the default alarm sound, posts a notification and opens the expired-timers
 * screen until it is stopped or given more time. The ringing follows the timer settings as the
 * alarm ringing does: the volume rises over the crescendo time, the vibration pattern runs while the
 * timer vibrates, and after the auto-silence time the ringing timers become missed.
 */
public final class TimerModel {

    public static final String KEY_TIMERS = "timers";
    public static final String KEY_SINGLE_TIMER_MODE = "key_single_timer_mode";
    /** The time the custom-time buttons add or remove, in seconds. */
    public static final String KEY_CUSTOM_TIME = "key_timer_custom_time";
    public static final int EXPIRED_NOTIFICATION_ID = 2_000;
    /** In seconds: -1 never silences, -2 silences at the end of the ringtone. */
    public static final String KEY_AUTO_SILENCE = "key_timer_auto_silence_duration";
    /** In seconds; 0 rings at full volume at once. */
    public static final String KEY_CRESCENDO = "key_timer_volume_crescendo_duration";
    public static final String KEY_VIBRATION_PATTERN = "key_timer_vibration_pattern";

    private final Context context;
    private final SharedPreferences prefs;
    private final List<TimerItem2> timers = new ArrayList<>();
    private final List<ItemChangeListener> listeners = new ArrayList<>();
    /** Plays the ringing timers' sound, routed by AudioController; null when none rings. */
    private RingtonePlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoSilence = this::autoSilence;

    public TimerModel(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
        load();
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public List<TimerItem2> getTimers() {
        return timers;
    }

    /** The timer with the id, or null when it has gone. */
    public TimerItem2 getTimer(int id) {
        for (TimerItem2 timer : timers) {
            if (timer.id == id) {
                return timer;
            }
        }
        return null;
    }

    public void addListener(ItemChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ItemChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isSingleTimerMode() {
        return prefs.getBoolean(KEY_SINGLE_TIMER_MODE, false);
    }

    /** In single-timer mode only the first timer stays; the others are removed. */
    public void keepSingleTimer() {
        while (isSingleTimerMode() && timers.size() > 1) {
            removeTimer(timers.get(timers.size() - 1), R.string.label_deskclock);
        }
    }

    /** Adds a reset timer of the given length; in single-timer mode it takes the place of the old one. */
    public TimerItem2 addTimer(long length, String label) {
        if (isSingleTimerMode()) {
            for (TimerItem2 old : new ArrayList<>(timers)) {
                removeTimer(old, R.string.label_deskclock);
            }
        }
        int id = 1;
        for (TimerItem2 timer : timers) {
            id = Math.max(id, timer.id + 1);
        }
        TimerItem2 timer = new TimerItem2(id, length, label);
        setCustomTimeTexts(timer);
        setRingingSettings(timer);
        timers.add(timer);
        save();
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.timerAdded(timer);
        }
        return timer;
    }

    /** Starts or resumes the timer; the source of the start (a view, an intent) is not used. */
    public void startTimer(Object source, TimerItem2 timer) {
        TimerItem2 before = timer.copy();
        timer.remaining = timer.getRemainingTime();
        timer.lastStartTime = SystemClock.elapsedRealtime();
        timer.state = TimerItem2.STATE_RUNNING;
        changed(before, timer);
    }

    public void pauseTimer(TimerItem2 timer) {
        TimerItem2 before = timer.copy();
        timer.remaining = timer.getRemainingTime();
        timer.state = TimerItem2.STATE_PAUSED;
        changed(before, timer);
    }

    /** Sets the timer back to its length; eventLabelId names who asked (an analytics label). */
    public void resetTimer(TimerItem2 timer, int eventLabelId) {
        TimerItem2 before = timer.copy();
        timer.remaining = timer.length;
        timer.totalLength = timer.length;
        timer.state = TimerItem2.STATE_RESET;
        changed(before, timer);
    }

    public void removeTimer(TimerItem2 timer, int eventLabelId) {
        if (!timers.remove(timer)) {
            return;
        }
        save();
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.timerRemoved(timer);
        }
        updateAlerts();
    }

    /** Sets a new length and label; the timer is reset to the new length. */
    public void updateTimer(TimerItem2 timer, long length, String label) {
        TimerItem2 before = timer.copy();
        timer.length = length;
        timer.totalLength = length;
        timer.remaining = length;
        timer.label = label;
        timer.state = TimerItem2.STATE_RESET;
        changed(before, timer);
    }

    public long getCustomTime() {
        return prefs.getInt(KEY_CUSTOM_TIME, 60) * 1000L;
    }

    /** Adds the custom time; an expired timer runs again. */
    public void addCustomTime(TimerItem2 timer) {
        addTime(timer, getCustomTime());
    }

    /** Takes the custom time off, not below zero; a running timer that reaches zero expires. */
    public void removeCustomTime(Object source, TimerItem2 timer) {
        addTime(timer, -Math.min(getCustomTime(), Math.max(timer.getRemainingTime(), 0)));
    }

    public void addTime(TimerItem2 timer, long delta) {
        TimerItem2 before = timer.copy();
        long remaining = timer.getRemainingTime() + delta;
        timer.totalLength = Math.max(timer.totalLength + delta, 0);
        timer.remaining = remaining;
        timer.lastStartTime = SystemClock.elapsedRealtime();
        if ((timer.isExpired() || timer.isMissed()) && remaining > 0) {
            timer.state = TimerItem2.STATE_RUNNING;
        } else if (timer.isRunning() && remaining <= 0) {
            timer.state = TimerItem2.STATE_EXPIRED;
        }
        changed(before, timer);
    }

    /** Expires every running timer whose time is up; called when the scheduled alarm fires. */
    public void expireTimers() {
        for (TimerItem2 timer : new ArrayList<>(timers)) {
            if (timer.isRunning() && timer.getRemainingTime() <= 0) {
                TimerItem2 before = timer.copy();
                timer.state = TimerItem2.STATE_EXPIRED;
                changed(before, timer);
            }
        }
    }

    /** Plays the ringing timers' sound; null when none rings. */
    public RingtonePlayer getRingtonePlayer() {
        return player;
    }

    /** True while an expired timer rings. */
    public boolean isRinging() {
        return player != null && player.player.getPlayWhenReady();
    }

    private void changed(TimerItem2 before, TimerItem2 after) {
        save();
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.timerUpdated(before, after);
        }
        updateAlerts();
        // The expired-timers screen opens with the first timer to expire and then follows the model.
        if (!before.isExpired() && after.isExpired() && countExpired() == 1) {
            context.startActivity(new Intent(context, ExpiredTimersActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private int countExpired() {
        int count = 0;
        for (TimerItem2 timer : timers) {
            count += timer.isExpired() ? 1 : 0;
        }
        return count;
    }

    /** Schedules the next expiry and rings, with its notification, while a timer is expired. */
    private void updateAlerts() {
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        PendingIntent expiry = PendingIntent.getBroadcast(context, 0,
                new Intent(context, TimerReceiver.class).setAction(TimerReceiver.ACTION_TIMER_EXPIRED),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        TimerItem2 next = null;
        List<TimerItem2> expired = new ArrayList<>();
        for (TimerItem2 timer : timers) {
            if (timer.isRunning() && (next == null || timer.getExpirationTime() < next.getExpirationTime())) {
                next = timer;
            } else if (timer.isExpired()) {
                expired.add(timer);
            }
        }
        if (next == null) {
            alarmManager.cancel(expiry);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, next.getExpirationTime(), expiry);
        }

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (expired.isEmpty()) {
            notificationManager.cancel(EXPIRED_NOTIFICATION_ID);
            if (player != null) {
                handler.removeCallbacks(autoSilence);
                context.getSystemService(Vibrator.class).cancel();
                AudioController.getInstance().stop();
                player.stopPlayback();
                player.executor.shutdown();
                player = null;
            }
            return;
        }
        notificationManager.createNotificationChannel(new NotificationChannel("timers_expired",
                context.getString(R.string.timer_times_up), NotificationManager.IMPORTANCE_HIGH));
        StringBuilder labels = new StringBuilder();
        for (TimerItem2 timer : expired) {
            labels.append(labels.length() == 0 ? "" : ", ").append(getLabel(context, timer));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, ExpiredTimersActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(EXPIRED_NOTIFICATION_ID, new Notification.Builder(context, "timers_expired")
                .setSmallIcon(R.drawable.ic_timer).setContentTitle(context.getString(R.string.timer_times_up))
                .setContentText(labels).setContentIntent(open).setFullScreenIntent(open, true)
                .setCategory(Notification.CATEGORY_ALARM).setOngoing(true).build());
        if (player == null) {
            // Through ExoPlayer, so that an external device gets the sound as for alarms.
            player = new RingtonePlayer(context);
            // The first timer to expire sets how the ringing goes, as an alarm's own settings do.
            TimerItem2 ringing = expired.get(0);
            boolean endWithRingtone = ringing.autoSilenceDuration == -2;
            player.play(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), ringing.crescendoDuration * 1000L,
                    !endWithRingtone, endWithRingtone ? new Player.Listener() {
                        @Override
                        public void onPlaybackStateChanged(int state) {
                            if (state == Player.STATE_ENDED) {
                                autoSilence();
                            }
                        }
                    } : null);
            AudioController.getInstance().start(context, player.player);
            if (ringing.vibrate) {
                // Repeats from the start until it is cancelled.
                ClockUtils.vibrateWaveform(context.getSystemService(Vibrator.class),
                        ClockUtils.getVibrationPattern(ringing.vibrationPattern), 0);
            }
            if (ringing.autoSilenceDuration > 0) {
                handler.postDelayed(autoSilence, ringing.autoSilenceDuration * 1000L);
            }
        }
    }

    /** The ringing went on unanswered for the auto-silence time: the ringing timers become missed. */
    private void autoSilence() {
        for (TimerItem2 timer : new ArrayList<>(timers)) {
            if (timer.isExpired()) {
                TimerItem2 before = timer.copy();
                timer.state = TimerItem2.STATE_MISSED;
                changed(before, timer);
            }
        }
    }

    /** A timer takes the timer settings' ringing values; the settings screen hands later changes to it. */
    private void setRingingSettings(TimerItem2 timer) {
        timer.autoSilenceDuration = prefs.getInt(KEY_AUTO_SILENCE, 30);
        timer.crescendoDuration = prefs.getInt(KEY_CRESCENDO, 0);
        timer.vibrationPattern = prefs.getString(KEY_VIBRATION_PATTERN, "default");
    }

    /** The timer's label, or "<length> timer" when it has none. */
    public static String getLabel(Context context, TimerItem2 timer) {
        return timer.label == null || timer.label.isEmpty()
                ? ClockUtils.formatDuration(context, timer.length) : timer.label;
    }

    private void setCustomTimeTexts(TimerItem2 timer) {
        Locale locale = ClockUtils.getLocale(context);
        long seconds = getCustomTime() / 1000;
        timer.addedTimeText = CompatUtils2.buildCustomTimeLabel(context, locale, seconds, false,
                R.string.timer_custom_time_minutes, R.string.timer_custom_time_minutes_seconds).text;
        timer.removedTimeText = CompatUtils2.buildCustomTimeLabel(context, locale, seconds, true,
                R.string.timer_custom_time_minutes, R.string.timer_custom_time_minutes_seconds).text;
    }

    private void load() {
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_TIMERS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                TimerItem2 timer = new TimerItem2(o.getInt("id"), o.getLong("length"), o.optString("label"));
                timer.state = o.getInt("state");
                timer.totalLength = o.getLong("totalLength");
                timer.remaining = o.getLong("remaining");
                // The start time was kept as wall-clock time, which survives a reboot.
                timer.lastStartTime = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - o.getLong("startWallTime"));
                setCustomTimeTexts(timer);
                setRingingSettings(timer);
                timers.add(timer);
            }
        } catch (JSONException e) {
            DebugLogger.log("Unreadable timers: " + e.getMessage());
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (TimerItem2 timer : timers) {
                array.put(new JSONObject().put("id", timer.id).put("length", timer.length).put("label", timer.label)
                        .put("state", timer.state).put("totalLength", timer.totalLength).put("remaining", timer.remaining)
                        .put("startWallTime", System.currentTimeMillis() - (SystemClock.elapsedRealtime() - timer.lastStartTime)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(KEY_TIMERS, array.toString()).apply();
    }

    /** The timers, as the timer settings screen walks them. */
    public List<TimerItem2> getItems() {
        return timers;
    }

    /**
     * Sets every field of the timer at once (the timer settings screen passes the current values
     * for those it does not change) and tells the listeners.
     */
    public void updateTimer(TimerItem2 timer, int id, String label, long length, long remaining,
            int autoSilenceDuration, int crescendoDuration, int snoozeDuration, String vibrationPattern,
            int state, String ringtone, boolean vibrate) {
        TimerItem2 before = timer.copy();
        timer.label = label;
        timer.length = length;
        timer.remaining = remaining;
        timer.autoSilenceDuration = autoSilenceDuration;
        timer.crescendoDuration = crescendoDuration;
        timer.snoozeDuration = snoozeDuration;
        timer.vibrationPattern = vibrationPattern;
        timer.state = state;
        timer.ringtone = ringtone;
        timer.vibrate = vibrate;
        changed(before, timer);
    }
}
