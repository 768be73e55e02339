package unnamed;

/**
 * Timer lifecycle callbacks. Per-timer events carry a StateEvent, while the start and clear events
 * carry none.
 */
public interface TimerListener {
    /** Called when the timers start. */
    void onTimersStarted();

    /** Called when the timers are cleared. */
    void onTimersCleared();

    /** Called when a timer is added. */
    void onTimerAdded(StateEvent stateEvent);

    /** Called when a timer is removed. */
    void onTimerRemoved(StateEvent stateEvent);

    /** Called to indicate the given timer has started. */
    void onTimerStarted(StateEvent stateEvent);

    /** Called to indicate the given timer has paused. */
    void onTimerPaused(StateEvent stateEvent);

    /** Called to indicate the given timer has reset. */
    void onTimerReset(StateEvent stateEvent);
}
