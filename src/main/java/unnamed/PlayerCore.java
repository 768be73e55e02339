package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerCore {
  public final Context context;
  public final boolean useLazyPreparation;
  public final TimeSource timeSource;
  public final Clock clock;
  public final PlaybackQueue playbackHandler;
  public final CopyOnWriteArraySet listeners;
  public final long releaseTimeoutMs;
  public Dispatcher trackSelector;
  public final LoadControl loadControl;
  public TimedQueue mainHandlerWrapper;
  public Pair pendingSeek;
  public int windowIndex;
  public long positionUs;
  public int currentWindow;
  public final SparseArray sparseComponents;
  public byte state;

  public PlayerCore(PlayerBuilder builder) {
    context = builder.context;
    mainHandlerWrapper = new TimedQueue();
    LoadControl loadControl = builder.loadControl;
    // getClass() throws NullPointerException when the builder has no load control, so construction
    // fails here.
    loadControl.getClass();
    this.loadControl = loadControl;
    sparseComponents = new SparseArray();
    ImmutableListIterator emptyList = DefaultValues.EMPTY_ITERATOR;
    AudioFormatInfo emptyInfo = AudioFormatInfo.EMPTY;
    useLazyPreparation = builder.useLazyPreparation;
    timeSource = builder.timeSource;
    long releaseTimeoutMs = builder.releaseTimeoutMs;
    // The value -9223372036854775807 passes through unchanged. Any other value is stored negated,
    // e.g. 500 becomes -500.
    this.releaseTimeoutMs = releaseTimeoutMs != -9223372036854775807L ? -releaseTimeoutMs : -9223372036854775807L;
    this.clock = builder.clock;
    playbackHandler = new PlaybackQueue(builder.queue, clock, timeSource);
    listeners = new CopyOnWriteArraySet();
    FormatBuilder formatBuilder = new FormatBuilder();
    new DrmInitData(formatBuilder);
    // A new core starts with its position at that same special value and its window index at -1.
    positionUs = -9223372036854775807L;
    windowIndex = -1;
    byte state = 0;
    this.state = state;
  }
}
