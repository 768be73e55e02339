/*
 * Posted work that refreshes a timer row's view from the holder's current timer.
 */
package unnamed;

/** Kind 25: redraws a timer row from its timer. */
public final class MultiRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public MultiRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Casts without checking kind, so owner must be a TimerViewHolder.
        TimerViewHolder holder = (TimerViewHolder) owner;
        TimerItem2 timer = holder.getTimer();
        // A holder with no timer keeps its view as it is.
        if (timer != null) {
            holder.timerView.update(timer);
        }
    }
}
