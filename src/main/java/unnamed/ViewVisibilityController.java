/*
 * Animation listener for a toolbar's view group: it makes the group visible when an animation
 * starts and applies the stored visibility when it ends. If the animation was cancelled, the end
 * step leaves the visibility unchanged.
 */
package unnamed;

import android.view.View;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class ViewVisibilityController extends ViewPropertyAnimatorListenerAdapter {
    public final ToolbarWidgetWrapper view;
    public final byte visibility;
    /**
     * Set by onAnimationCancel and never cleared, so after a cancel this instance never applies
     * the stored visibility again.
     */
    public boolean hidden;

    public ViewVisibilityController(ToolbarWidgetWrapper view, int visibility) {
        super();
        this.view = view;
        // Narrowed to a byte; the View constants VISIBLE (0), INVISIBLE (4) and GONE (8) fit.
        this.visibility = (byte) visibility;
        this.hidden = false;
    }

    @Override
    public final void onAnimationEnd(View v) {
        if (!this.hidden) {
            this.view.getViewGroup().setVisibility(this.visibility);
        }
    }

    @Override
    public final void onAnimationCancel(View v) {
        this.hidden = true;
    }

    @Override
    public final void onAnimationStart(View v) {
        this.view.getViewGroup().setVisibility(View.VISIBLE);
    }
}
