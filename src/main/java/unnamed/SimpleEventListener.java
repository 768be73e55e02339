package unnamed;

/**
 * onTimerAdded forwards to onTimerStarted and onTimerPaused to onTimerRemoved. Both are final, so
 * subclasses override the targets instead.
 */
public abstract class SimpleEventListener implements TimerListener {
    @Override
    public final void onTimerAdded(StateEvent event) {
        onTimerStarted(event);
    }

    @Override
    public void onTimerRemoved(final StateEvent timer) {
    }

    @Override
    public void onTimerReset(final StateEvent timer) {
    }

    @Override
    public void onTimersStarted() {
    }

    @Override
    public void onTimersCleared() {
    }

    @Override
    public final void onTimerPaused(StateEvent event) {
        onTimerRemoved(event);
    }
}
