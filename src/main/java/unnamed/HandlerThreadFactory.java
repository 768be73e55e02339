/*
 * Supplies a new, unstarted HandlerThread on each get call. Variant 0 gives the async-adapter
 * name, and any other variant the queueing-thread name; in both cases type is appended, so type 2
 * ends in ":2".
 */
package unnamed;

import android.os.HandlerThread;
import com.google.common.base.Supplier;

public final class HandlerThreadFactory implements Supplier<Object> {
  public final byte variant;
  public final int type;

  public HandlerThreadFactory(int type, byte variant) {
    this.variant = variant;
    this.type = type;
  }

  @Override
  public final Object get() {
    switch (variant) {
      case 0:
        return new HandlerThread("ExoPlayer:MediaCodecAsyncAdapter:" + type);
      default:
        return new HandlerThread("ExoPlayer:MediaCodecQueueingThread:" + type);
    }
  }
}
