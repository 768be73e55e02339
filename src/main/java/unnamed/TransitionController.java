package unnamed;

import android.view.ViewGroup;

/** Runs the transitions of the views leaving a container. */
public final class TransitionController {
    public final ViewGroup container;

    public TransitionController(ViewGroup container) {
        this.container = container;
    }
}
