/*
 * Decoder input buffer with a secondary sort key. End-of-stream buffers sort after all others,
 * then buffers order by timeUs, then by startTime.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderInputBuffer;

public final class SortableEntry extends DecoderInputBuffer implements Comparable {
    public long startTime;

    public SortableEntry(int flags) {
        super(flags);
    }

    @Override
    public final int compareTo(Object o) {
        final SortableEntry other = (SortableEntry) o;
        if (getFlag(C.BUFFER_FLAG_END_OF_STREAM) != other.getFlag(C.BUFFER_FLAG_END_OF_STREAM)) {
            return getFlag(C.BUFFER_FLAG_END_OF_STREAM) ? 1 : -1;
        }
        long difference = timeUs - other.timeUs;
        if (difference == 0) {
            difference = startTime - other.startTime;
            // Example: equal timeUs with startTime 3 versus 7 gives a difference of -4, so the
            // result is -1.
            return difference == 0 ? 0 : difference > 0 ? 1 : -1;
        }
        return difference > 0 ? 1 : -1;
    }
}
