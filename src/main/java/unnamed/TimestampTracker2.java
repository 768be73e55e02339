package unnamed;

public final class TimestampTracker2 {
    public Timestamp lowest;
    public ug0 delegate;

    public void track(final ConfigProvider factory, final EventData record) {
        final Timestamp ts = record.getTimestamp();
        final Timestamp ref = this.lowest;
        // Throws NullPointerException if lowest was never set.
        ref.getClass();
        this.lowest = (ts.compareTo(ref) < 0) ? ts : ref;
        this.delegate.a(factory, record);
        // After delegation, lowest becomes ts, not the minimum.
        this.lowest = ts;
    }
}
