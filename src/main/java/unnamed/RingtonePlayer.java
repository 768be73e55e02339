package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Plays a ringing alarm's ringtone through Media3's ExoPlayer on the alarm audio stream. With a
 * crescendo the player's volume rises from silence to full over the crescendo time, one step every
 * 50 ms (VolumeRunnable); TaskRunnable2 case 2 schedules the same steps for a player it is given.
 */
public final class RingtonePlayer {
    public static final Logger LOGGER = new Logger("RingtonePlayer");

    public final Context context;
    /** Runs the crescendo's volume steps. */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> adjustmentFuture;
    private final VolumeAdjuster volumeAdjuster = new VolumeAdjuster();
    /** The player of the ringtone that plays, or null. Used on the main thread only. */
    public ExoPlayer player;
    public Uri ringtoneUri;

    public RingtonePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public VolumeAdjuster getVolumeAdjuster() {
        return volumeAdjuster;
    }

    /**
     * Starts the ringtone at uri, looping unless it should end with the ringtone, rising over
     * crescendoMs when that is above 0. Call on the main thread.
     */
    public void play(Uri uri, long crescendoMs, boolean loop, Player.Listener listener) {
        stopPlayback();
        LOGGER.log("Playing ringtone " + uri);
        ringtoneUri = uri;
        player = new ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(C.USAGE_ALARM)
                .setContentType(C.AUDIO_CONTENT_TYPE_SONIFICATION)
                .build(), false);
        player.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        if (listener != null) {
            player.addListener(listener);
        }
        player.setMediaItem(MediaItem.fromUri(uri));
        if (volumeAdjuster.prepare(context, uri, crescendoMs)) {
            player.setVolume(0f);
            cancelVolumeAdjustment();
            adjustmentFuture = executor.scheduleWithFixedDelay(new VolumeRunnable(this, (byte) 1), 0, 50, TimeUnit.MILLISECONDS);
        } else {
            player.setVolume(1f);
        }
        player.prepare();
        player.play();
    }

    /** Stops the crescendo's volume steps, if any. */
    public void cancelVolumeAdjustment() {
        if (adjustmentFuture != null) {
            adjustmentFuture.cancel(false);
            adjustmentFuture = null;
        }
    }

    /** Stops and releases the player. Call on the main thread. */
    public void stopPlayback() {
        cancelVolumeAdjustment();
        if (player != null) {
            LOGGER.log("Stopping ringtone");
            player.stop();
            player.release();
            player = null;
        }
    }

    /** The crescendo: the volume rises linearly from 0 to 1 over its duration. */
    public static final class VolumeAdjuster {
        private long startTime;
        private long durationMs;

        /** Starts a crescendo of durationMs; false when there is none (no time or no sound). */
        public boolean prepare(Context context, Uri uri, long durationMs) {
            if (uri == null || durationMs <= 0) {
                return false;
            }
            this.startTime = SystemClock.elapsedRealtime();
            this.durationMs = durationMs;
            return true;
        }

        /** The volume for now, 1 once the crescendo's time has passed. */
        public float currentVolume() {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            return elapsed >= durationMs ? 1f : (float) elapsed / durationMs;
        }
    }
}
