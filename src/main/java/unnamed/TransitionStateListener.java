package unnamed;

/**
 * Kind 0 comes with an owner. Kind 1 starts with a null owner, which its branches cast to
 * TransitionBundle.
 */
public final class TransitionStateListener extends TransitionCallbacks {

    public final byte kind;
    public SceneTransition owner;

    public TransitionStateListener() {
        super();
        kind = 1;
    }

    public TransitionStateListener(SceneTransition owner) {
        super();
        kind = 0;
        this.owner = owner;
    }

    @Override
    public final void onTimerRemoved(SceneTransition transition) {
        switch (kind) {
            case 0 -> {
                // Ignore this event.
            }
            default -> {
                var set = (TransitionBundle) owner;
                // The started flag makes the set start only once.
                if (!set.started) {
                    set.start();
                    set.started = true;
                }
            }
        }

    }

    @Override
    public final void onTimerStarted(SceneTransition transition) {
        switch (kind) {
            case 0 -> {
                // Runs the owner's animators once, then detaches so later events are not handled
                // again.
                owner.runAnimators();
                transition.removeListener(this);
            }
            default -> {
                var set = (TransitionBundle) owner;
                // The set ends only when the last pending child reports; the started flag is
                // cleared so the set can start again.
                --set.pendingCount;
                if (set.pendingCount == 0) {
                    set.started = false;
                    set.end();
                }
                transition.removeListener(this);
            }
        }

    }
}
