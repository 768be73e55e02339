package unnamed;

/**
 * The wall-clock boundaries a periodic callback is rounded to.
 */
public enum TickRound {
    /** Every whole and half minute. */
    HALF_MINUTE(30_000L);

    /** The distance between two boundaries, in milliseconds. */
    public final long period;

    TickRound(long period) {
        this.period = period;
    }
}
