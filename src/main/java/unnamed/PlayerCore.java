/*
 * Holds player state assembled from a video-graph wrapper builder. The constructor copies the
 * builder's private settings by reflection and builds a default video sink from them. It also sets
 * the mutable position, window and state fields to their starting values.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import androidx.media3.common.VideoGraph;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.VideoFrameReleaseControl;
import androidx.media3.exoplayer.video.VideoSink;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerCore {
  public final Context context;
  public final boolean useLazyPreparation;
  public final Object earlyTimeForecaster;
  public final Clock clock;
  public final VideoSink defaultVideoSink;
  public final CopyOnWriteArraySet listeners;
  public final long releaseTimeoutMs;
  public HandlerWrapper handler;
  public final VideoGraph.Factory loadControl;
  public TimedQueue mainHandlerWrapper;
  public Pair pendingSeek;
  public int windowIndex;
  public long positionUs;
  public int currentWindow;
  public final SparseArray sparseComponents;
  public byte state;

  public PlayerCore(PlaybackVideoGraphWrapper.Builder builder) {
    context = (Context) Reflect.readField(builder, "context");
    mainHandlerWrapper = new TimedQueue();
    VideoGraph.Factory loadControl = (VideoGraph.Factory) Reflect.readField(builder, "videoGraphFactory");
    // Fails here with NullPointerException when the builder has no video graph factory.
    loadControl.getClass();
    this.loadControl = loadControl;
    sparseComponents = new SparseArray();
    useLazyPreparation = (Boolean) Reflect.readField(builder, "enablePlaylistMode");
    earlyTimeForecaster = Reflect.readField(builder, "videoFrameReleaseEarlyTimeForecaster");
    long releaseTimeoutMs = (Long) Reflect.readField(builder, "lateThresholdToDropInputUs");
    // The value -9223372036854775807 is kept as it is, since negating it would turn it into a
    // large positive number. Any other value is negated, for example 50000 becomes -50000.
    this.releaseTimeoutMs = releaseTimeoutMs != -9223372036854775807L ? -releaseTimeoutMs : -9223372036854775807L;
    this.clock = (Clock) Reflect.readField(builder, "clock");
    // Reads the clock and forecaster fields assigned above, so this line must stay after them or
    // it would pass nulls.
    defaultVideoSink = (VideoSink) Reflect.newInstance("androidx.media3.exoplayer.video.DefaultVideoSink", new Class<?>[] {VideoFrameReleaseControl.class, Reflect.type("androidx.media3.exoplayer.video.VideoFrameReleaseEarlyTimeForecaster"), Clock.class}, Reflect.readField(builder, "videoFrameReleaseControl"), earlyTimeForecaster, clock);
    listeners = new CopyOnWriteArraySet();
    // Starts at the same special value tested above, with windowIndex at -1.
    positionUs = -9223372036854775807L;
    windowIndex = -1;
    byte state = 0;
    this.state = state;
  }
}
