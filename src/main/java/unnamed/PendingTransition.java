package unnamed;

import android.view.View;

/** A view's transition still running in its controller's container. */
public final class PendingTransition {
    public final TransitionController owner;
    public final View view;

    public PendingTransition(TransitionController owner, View view) {
        this.owner = owner;
        this.view = view;
    }
}
