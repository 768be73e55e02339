package unnamed;

/** Told by the timer model when a timer is added, changed or removed. */
public interface ItemChangeListener {
    void timerAdded(TimerItem2 timer);

    void timerUpdated(TimerItem2 before, TimerItem2 after);

    void timerRemoved(TimerItem2 timer);
}
