package unnamed;

import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Kind 0 flushes pending panel invalidations. Any other kind shows the action mode popup.
 */
public final class DeferredShowTask implements Runnable {
    public final byte kind;
    public final WindowDelegate host;

    public DeferredShowTask(WindowDelegate delegate, byte b) {
        this.kind = b;
        this.host = delegate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                WindowDelegate delegate = this.host;
                // Each pending bit triggers one feature invalidation. Bits other than 1 and 4096
                // are dropped when the mask is cleared.
                if ((delegate.pendingPanelFeatures & 1) != 0) {
                    delegate.invalidatePanelFeature(0);
                }
                if ((delegate.pendingPanelFeatures & 4096) != 0) {
                    delegate.invalidatePanelFeature(108);
                }
                // Reset after the flush so later invalidations start from an empty mask.
                delegate.panelInvalidationPosted = false;
                delegate.pendingPanelFeatures = 0;
                return;
            }
            default: {
                WindowDelegate delegate = this.host;
                delegate.actionModePopup.showAtLocation(delegate.actionModeView, 55, 0, 0);
                ViewPropertyAnimatorCompat animation = delegate.fadeAnimation;
                if (animation != null) {
                    // A running fade is cancelled first so two animations do not both drive the
                    // alpha.
                    animation.cancel();
                }
                if (delegate.subDecorInstalled) {
                    View view = delegate.subDecor;
                    if (view != null && view.isLaidOut()) {
                        // Fade the action mode view in once the layout is ready.
                        delegate.actionModeView.setAlpha(0.0f);
                        ViewPropertyAnimatorCompat animate = ViewCompat.animate(delegate.actionModeView);
                        animate.alpha(1.0f);
                        delegate.fadeAnimation = animate;
                        animate.setListener(new FadeInListener(this, (byte) 0));
                        return;
                    }
                }
                // Without a laid-out sub-decor there is no fade: the view shows at full alpha at
                // once.
                delegate.actionModeView.setAlpha(1.0f);
                delegate.actionModeView.setVisibility(0);
                return;
            }
        }
    }
}
