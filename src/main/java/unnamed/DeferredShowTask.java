/*
 * Runnable posted for an AppCompatDelegate that works on the delegate's internal fields through
 * Reflect. Kind 0 performs a deferred panel-menu invalidation for each feature flagged in
 * mInvalidatePanelMenuFeatures, then clears the posted flag and the mask. Any other kind shows the
 * action-mode popup at the top of its anchor view and then either fades the action mode view in or
 * makes it visible at once.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public final class DeferredShowTask implements Runnable {
    public final byte kind;
    public final AppCompatDelegate host;

    public DeferredShowTask(AppCompatDelegate delegate, byte b) {
        this.kind = b;
        this.host = delegate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                AppCompatDelegate delegate = this.host;
                // Each feature is a bit at the position of its feature id in the mask, and only
                // flagged features are rebuilt.
                if (((Integer) Reflect.readField(delegate, "mInvalidatePanelMenuFeatures") & 1 << Window.FEATURE_OPTIONS_PANEL) != 0) {
                    Reflect.invoke(delegate, "doInvalidatePanelMenu", new Class<?>[] {int.class}, Window.FEATURE_OPTIONS_PANEL);
                }
                if (((Integer) Reflect.readField(delegate, "mInvalidatePanelMenuFeatures") & 1 << AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR) != 0) {
                    Reflect.invoke(delegate, "doInvalidatePanelMenu", new Class<?>[] {int.class}, AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR);
                }
                // Cleared only after both checks, so the next invalidation request starts from an
                // empty mask.
                Reflect.writeField(delegate, "mInvalidatePanelMenuPosted", false);
                Reflect.writeField(delegate, "mInvalidatePanelMenuFeatures", 0);
                return;
            }
            default: {
                // The popup spans the full width at the top, at offset 0,0, anchored on the action
                // mode view.
                AppCompatDelegate delegate = this.host;
                ((PopupWindow) Reflect.readField(delegate, "mActionModePopup")).showAtLocation((View) Reflect.readField(delegate, "mActionModeView"), Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                ViewPropertyAnimatorCompat animation = (ViewPropertyAnimatorCompat) Reflect.readField(delegate, "mFadeAnim");
                // Cancels a fade that is still running before a new one can start.
                if (animation != null) {
                    animation.cancel();
                }
                // The view fades in only when the sub-decor is installed and already laid out;
                // otherwise it is shown at full alpha without animation.
                if ((Boolean) Reflect.readField(delegate, "mSubDecorInstalled")) {
                    View view = (View) Reflect.readField(delegate, "mSubDecor");
                    if (view != null && view.isLaidOut()) {
                        // Fade the action mode view in once the layout is ready.
                        ((View) Reflect.readField(delegate, "mActionModeView")).setAlpha(0.0f);
                        ViewPropertyAnimatorCompat animate = ViewCompat.animate((View) Reflect.readField(delegate, "mActionModeView"));
                        animate.alpha(1.0f);
                        // Stored on the delegate so a later run can cancel it.
                        Reflect.writeField(delegate, "mFadeAnim", animate);
                        animate.setListener((ViewPropertyAnimatorListener) Reflect.newInstance("androidx.appcompat.app.AppCompatDelegateImpl$6$1", new Class<?>[] {Reflect.type("androidx.appcompat.app.AppCompatDelegateImpl$6")}, Reflect.readField(delegate, "mShowActionModePopup")));
                        return;
                    }
                }
                ((View) Reflect.readField(delegate, "mActionModeView")).setAlpha(1.0f);
                ((View) Reflect.readField(delegate, "mActionModeView")).setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
