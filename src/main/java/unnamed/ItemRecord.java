/*
 * Immutable holder that pairs a media3 Timeline with a count and a timestamp, all set once at
 * construction.
 */
package unnamed;

import androidx.media3.common.Timeline;

public final class ItemRecord {
    public final Timeline item;
    public final int count;
    public final long timestamp;

    public ItemRecord(Timeline item, int count, long timestamp) {
        this.item = item;
        this.count = count;
        this.timestamp = timestamp;
    }
}
