package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Transition helpers. */
public final class TransitionHelper {
    /** Tells the container the view's transition is over, so a removed view goes for good. */
    public static void endTransition(ViewGroup container, View view) {
        container.endViewTransition(view);
    }
}
