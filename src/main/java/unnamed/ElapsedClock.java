package unnamed;

import android.os.SystemClock;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.MediaClock;

/**
 * A {@link ClockSource} based on {@link SystemClock#elapsedRealtime()} that advances from a
 * base time once started, scaled by the current {@link PlaybackSpeed}.
 */
public final class ElapsedClock implements MediaClock {

    public PlaybackParameters speed = PlaybackParameters.DEFAULT;

    public long startRealtime;
    public long baseMillis;
    public boolean running;

    public void start() {
        if (!running) {
            // Note the real time at which playback started.
            startRealtime = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    @Override
    public boolean hasSkippedSilenceSinceLastCall() {
        // Always reports not paused. Progress is controlled only through running.
        return false;
    }

    public void setBase(long elapsedTime) {
        baseMillis = elapsedTime;
        if (running) {
            // Restarting the real-time origin keeps time counted before this call from being added
            // again on top of the new base.
            startRealtime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return speed;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters speed) {
        // Folding the progress so far into the base keeps earlier time at the old speed. Only time
        // after this call uses the new speed.
        if (running) {
            // Update the base time with the progress time elapsed at this point in real time.
            setBase(getPositionUs());
        }
        this.speed = speed;
    }

    @Override
    public long getPositionUs() {
        final long elapsedMillis = baseMillis;
        if (running) {
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            final long elapsedSincePlayStart = elapsedRealtime - startRealtime;
            final PlaybackParameters speed = this.speed;
            // At normal speed the elapsed real time is only converted; otherwise it is scaled by the speed.
            if (speed.speed == 1f) {
                return elapsedMillis + Util.msToUs(elapsedSincePlayStart);
            } else {
                // For example, base 1000, 2000 ms since start and multiplier 2 give 1000 + 4000 =
                // 5000.
                return elapsedMillis + speed.getMediaTimeUsForPlayoutTimeMs(elapsedSincePlayStart);
            }
        }
        return elapsedMillis;
    }
}
