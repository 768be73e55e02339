/*
 * Holds one DeskClock reference, set at construction and never reassigned.
 */
package unnamed;

import com.best.deskclock.DeskClock;

public final class DeskClockHolder {
    public final DeskClock clock;

    public DeskClockHolder(DeskClock deskClock) {
        clock = deskClock;
    }
}
