package unnamed;

import androidx.transition.Transition;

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
    void onTimerAdded(Transition transition);

    /** Called when a timer is removed. */
    void onTimerRemoved(Transition transition);

    /** Called to indicate the given timer has started. */
    void onTimerStarted(Transition transition);

    /** Called to indicate the given timer has paused. */
    void onTimerPaused(Transition transition);

    /** Called to indicate the given timer has reset. */
    void onTimerReset(Transition transition);
}
