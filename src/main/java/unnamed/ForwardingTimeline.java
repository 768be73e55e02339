/*
 * Wraps another Timeline so that each period and window it fills in is flagged as a placeholder,
 * while the data itself still comes from the wrapped timeline.
 */
package unnamed;

import androidx.media3.common.Timeline;

public final class ForwardingTimeline extends androidx.media3.exoplayer.source.ForwardingTimeline {
    @Override
    public final Timeline.Period getPeriod(int index, Timeline.Period period, boolean withIds) {
        super.getPeriod(index, period, withIds);
        // The flag is set after the super call has filled the caller's period, so it lands on the
        // object being returned.
        period.isPlaceholder = true;
        return period;
    }

    @Override
    public final Timeline.Window getWindow(int index, Timeline.Window window, long position) {
        super.getWindow(index, window, position);
        window.isPlaceholder = true;
        return window;
    }

    public ForwardingTimeline(Timeline timeline) {
        super(timeline);
    }
}
