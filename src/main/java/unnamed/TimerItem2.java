package unnamed;

/**
 * A timer of the timers page, kept tiny on purpose: a placeholder holding only the timer's state
 * and the expiry check the main-screen tab model needs, until the timers area brings the full
 * timer model.
 */
public final class TimerItem2 {

    public static final int STATE_EXPIRED = 3;

    public int state;

    public boolean isExpired() {
        return state == STATE_EXPIRED;
    }
}
