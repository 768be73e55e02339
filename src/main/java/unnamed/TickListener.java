package unnamed;

/**
 * Runs a callback on the main thread at every boundary of its round, shifted by an offset: with
 * HALF_MINUTE and -3000 ms it runs at 27 s and 57 s past each minute.
 */
public final class TickListener implements Runnable {
    public final Runnable callback;
    public final TickRound round;
    public final long offset;

    public TickListener(Runnable callback, TickRound round, long offset) {
        this.callback = callback;
        this.round = round;
        this.offset = offset;
    }

    /** Posts the next run, at the first shifted boundary after now. */
    public void schedule() {
        long now = System.currentTimeMillis();
        long period = round.period;
        long next = Math.floorDiv(now - offset, period) * period + period + offset;
        BackgroundExecutor.handler.postDelayed(this, next - now);
    }

    @Override
    public void run() {
        callback.run();
        schedule();
    }
}
