package unnamed;

/**
 * Wraps a timeline and marks every period and window it returns as a placeholder.
 */
public final class ForwardingTimeline extends ForwardingTimeline2 {
    @Override
    public final TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean withIds) {
        // The wrapped timeline fills the object first, so the flag set afterwards wins.
        super.getPeriod(index, period, withIds);
        period.isPlaceholder = true;
        return period;
    }

    @Override
    public final TimelineWindow getWindow(int index, TimelineWindow window, long position) {
        super.getWindow(index, window, position);
        window.isPlaceholder = true;
        return window;
    }

    public ForwardingTimeline(Timeline timeline) {
        super(timeline);
    }
}
