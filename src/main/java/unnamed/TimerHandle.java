package unnamed;

/**
 * What MessageOwner calls on a queued message bar: show it when its turn comes, or dismiss it
 * with an event code (2 timeout, 4 replaced by the next bar).
 */
public interface TimerHandle {
    void show();

    void dismiss(int event);
}
