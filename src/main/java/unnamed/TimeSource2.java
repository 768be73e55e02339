/*
 * Reports running and enabled flags, seek points for a time in microseconds, and an offset.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;

public interface TimeSource2 {
    boolean isRunning();

    boolean isEnabled();

    SeekMap.SeekPoints getSeekPoints(long timeUs);

    long getOffset();
}
