package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchorView;
    public final byte state;
    public final ExpandableChild child;

    public ExpandOnPreDraw(ExpandableBehavior behavior, View anchorView, int expectedState, ExpandableChild child) {
        this.behavior = behavior;
        this.anchorView = anchorView;
        this.state = (byte) expectedState;
        this.child = child;
    }

    @Override
    public boolean onPreDraw() {
        View anchorView = this.anchorView;
        // Removed first, so this runs for one frame only, even when the state no longer matches.
        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);

        ExpandableBehavior behavior = this.behavior;
        // Acts only if the behavior's state still equals the state expected at construction.
        if (behavior.a == state) {
            View ofView = (View) child;
            // child must be both a View and a FloatingActionButton, or these casts throw.
            FloatingActionButton fab = (FloatingActionButton) child;
            behavior.w(ofView, anchorView, fab.x.a, false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
