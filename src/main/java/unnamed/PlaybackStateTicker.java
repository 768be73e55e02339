/*
 * Watches a media3 Player for playback that keeps running at or past the current item's end
 * without finishing. scheduleUpdate reads the period scratch object, handler, player and callback
 * from a StuckPlayerDetector through Reflect, then works out the position and duration. Before the
 * end it re-arms handler message 3 for when the end is due; once at the end, it times how long
 * playback stays at the same period and ad position.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.StuckPlayerDetector;
import androidx.media3.common.util.StuckPlayerException;
import androidx.media3.common.util.Util;

import java.util.Objects;

/**
 * Reports a timeout error when playback stays at or beyond its duration for longer than the
 * interval.
 */
public final class PlaybackStateTicker {

  public final StuckPlayerDetector holder;
  public final int intervalMs;

  /**
   * True while a stay at the end is being timed; lastSentTime holds when the timing began, and the
   * last* fields identify the position being timed.
   */
  public boolean pending;
  public long lastSentTime;
  public Object lastPeriod;
  public int lastWindow;
  public int lastAdIndex;

  public PlaybackStateTicker(StuckPlayerDetector holder, int intervalMs) {
    this.holder = holder;
    this.intervalMs = intervalMs;
  }

  public final void scheduleUpdate() {
    Timeline.Period period = (Timeline.Period) Reflect.readField(holder, "period");
    HandlerWrapper dispatcher = (HandlerWrapper) Reflect.readField(holder, "handler");

    Player player = (Player) Reflect.readField(holder, "player");

    Timeline currentTimeline = player.getCurrentTimeline();
    Object currentPeriod;
    // An empty timeline has no current period, so only the ad-group branch below can supply a
    // duration.
    if (currentTimeline.isEmpty()) {
      currentPeriod = null;
    } else {
      int currentPeriodIndex = player.getCurrentPeriodIndex();
      currentPeriod = currentTimeline.getUidOfPeriod(currentPeriodIndex);
    }
    // currentWindow holds the ad group index, which is -1 outside an ad.
    int currentWindow = player.getCurrentAdGroupIndex();
    int currentAdIndex = player.getCurrentAdIndexInAdGroup();

    long currentPositionMs = player.getCurrentPosition();
    // Sentinel meaning no known duration; it stays in place when neither branch below applies.
    long currentDurationMs = -9223372036854775807L;

    // Outside ads, the position is made relative to the period's start in its window and the
    // period's own duration is used; for example, 65000 ms with a period starting at 5000 ms gives
    // 60000.
    if (currentPeriod != null && currentWindow == -1) {
      // Use the period's own duration and position.
      currentTimeline.getPeriodByUid(currentPeriod, period);
      currentPositionMs -= Util.usToMs(period.positionInWindowUs);
      currentDurationMs = Util.usToMs(period.durationUs);
    } else if (currentWindow != -1) {
      // During an ad the player's duration is the ad's duration.
      currentDurationMs = player.getDuration();
    }

    boolean playingAd;
    // Despite its name, playingAd is true whenever the player is ready (state 3), set to play and
    // not suppressed, with or without an ad.
    if (player.getPlaybackState() == 3 && player.getPlayWhenReady()) {
      playingAd = player.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    } else {
      playingAd = false;
    }

    // Not yet at the end: cancel the pending check and re-arm it for when the end is reached.
    if (!playingAd || currentDurationMs == -9223372036854775807L || currentPositionMs < currentDurationMs) {
      dispatcher.removeMessages(3);

      if (playingAd && currentDurationMs != -9223372036854775807L) {
        // The wait is converted to wall-clock time; for example, 10000 ms left at speed 2.0 gives
        // a 5000 ms delay.
        long unplayedDuration = currentDurationMs - currentPositionMs;
        float playbackSpeed = player.getPlaybackParameters().speed;
        int delay = (int) Math.ceil(unplayedDuration / playbackSpeed);
        dispatcher.sendEmptyMessageDelayed(3, delay);
      }
      // Any timing in progress is dropped, so a later stay at the end starts a new interval.
      pending = false;
      return;
    }

    long now = SystemClock.elapsedRealtime();

    // A new stay at the end, or a change of period or ad position, restarts the timer.
    if (!pending
        || !Objects.equals(currentPeriod, lastPeriod)
        || currentWindow != lastWindow
        || currentAdIndex != lastAdIndex) {
      // Playback reached the end at a new position: start timing it.
      pending = true;

      lastSentTime = now;
      lastPeriod = currentPeriod;
      lastWindow = currentWindow;
      lastAdIndex = currentAdIndex;

      dispatcher.removeMessages(3);
      // Checks again once the full interval has passed.
      dispatcher.sendEmptyMessageDelayed(3, intervalMs);
    } else if (now - lastSentTime >= intervalMs) {
      // Stuck at the end for the whole interval: report an error.
      StuckPlayerDetector.Callback callback = (StuckPlayerDetector.Callback) Reflect.readField(holder, "callback");
      // The interval is passed as the exception's reported value.
      int id = intervalMs;
      StuckPlayerException failure = new StuckPlayerException(StuckPlayerException.STUCK_PLAYING_NOT_ENDING, id);
      callback.onStuckPlayerDetected(failure);
    }
  }

}
