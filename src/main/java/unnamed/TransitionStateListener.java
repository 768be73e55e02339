package unnamed;


import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionSet;

/**
 * Kind 0 comes with an owner. Kind 1 starts with a null owner, which its branches cast to
 * TransitionBundle.
 */
public final class TransitionStateListener extends TransitionListenerAdapter {

    public final byte kind;
    public Transition owner;

    public TransitionStateListener() {
        super();
        kind = 1;
    }

    public TransitionStateListener(Transition owner) {
        super();
        kind = 0;
        this.owner = owner;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        switch (kind) {
            case 0 -> {
                // Ignore this event.
            }
            default -> {
                var set = (TransitionSet) owner;
                // The started flag makes the set start only once.
                if (!set.mStarted) {
                    set.start();
                    set.mStarted = true;
                }
            }
        }

    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (kind) {
            case 0 -> {
                // Runs the owner's animators once, then detaches so later events are not handled
                // again.
                owner.runAnimators();
                transition.removeListener(this);
            }
            default -> {
                var set = (TransitionSet) owner;
                // The set ends only when the last pending child reports; the started flag is
                // cleared so the set can start again.
                --set.mCurrentListeners;
                if (set.mCurrentListeners == 0) {
                    set.mStarted = false;
                    set.end();
                }
                transition.removeListener(this);
            }
        }

    }
}
