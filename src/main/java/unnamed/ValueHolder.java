/*
 * Pairs any value with the Timeline read from a MaskingMediaSource at construction; the value is
 * final, while the timeline field stays reassignable.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MaskingMediaSource;

public final class ValueHolder {
    public Timeline scope;
    public final Object value;

    public ValueHolder(Object obj, MaskingMediaSource configHolder) {
        this.value = obj;
        this.scope = configHolder.getTimeline();
    }

    public final Object getValue() {
        return this.value;
    }

    public final Timeline getScope() {
        return this.scope;
    }
}
