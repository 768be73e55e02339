/*
 * Adapter for TimerListener with empty defaults. onTimerAdded forwards to onTimerStarted and
 * onTimerPaused forwards to onTimerRemoved; both are final, so subclasses override the targets
 * instead.
 */
package unnamed;

import androidx.transition.Transition;

public abstract class SimpleEventListener implements TimerListener {
    @Override
    public final void onTimerAdded(Transition event) {
        onTimerStarted(event);
    }

    @Override
    public void onTimerRemoved(final Transition transition) {
    }

    @Override
    public void onTimerReset(final Transition transition) {
    }

    @Override
    public void onTimersStarted() {
    }

    @Override
    public void onTimersCleared() {
    }

    @Override
    public final void onTimerPaused(Transition event) {
        onTimerRemoved(event);
    }
}
