/*
 * Acts as one animator listener for many unrelated targets, with kind choosing the type target is
 * cast to and what each callback does. Several kinds clear or reset target fields when an
 * animation ends. Kind 12 forwards start, cancel and end to a ViewAnimationListener, kind 1 relays
 * start and end to registered AnimationCallbacks, and kind 8 steps an index on each repeat. Kinds
 * without a case in a callback fall back to the empty AnimatorListenerAdapter method. target must
 * match kind, or a ClassCastException follows.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOverlay;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class SwitchAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final Object target;

    /**
     * Always kind 12, forwarding to listener.
     */
    public SwitchAnimatorListener(ViewAnimationListener listener, View view) {
        super();
        this.kind = (byte) 12;
        this.target = listener;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int kind = this.kind;
        Object target = this.target;
        // A cancelled Animator also calls onAnimationEnd afterwards. Kind 0 therefore clears F and
        // s twice, and kind 12 receives onCancel and then onEnd.
        switch (kind) {
            case 0:
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.F = null;
                layout.s = false;
                break;
            case 7:
                super.onAnimationCancel(animator);
                FocusRingDrawable focusRing = (FocusRingDrawable) target;
                focusRing.t = 1.0F;
                focusRing.invalidateSelf();
                break;
            case 12:
                ((ViewAnimationListener) target).onCancel();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ViewOverlay overlay = null;
        byte kind = this.kind;
        Object target = this.target;
        AnimatableDrawable drawable;
        ArrayList list;
        int size;
        int i;
        switch (kind) {
            case 0:
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.F = null;
                layout.s = false;
                return;
            case 1:
                drawable = (AnimatableDrawable) target;
                // Iterates a copy, so callbacks can add or remove themselves during dispatch
                // without breaking the loop.
                list = new ArrayList(drawable.callbacks);
                size = list.size();

                for (i = 0; i < size; ++i) {
                    ((AnimationCallback) list.get(i)).onAnimationEnd(drawable);
                }

                return;
            case 2:
                super.onAnimationEnd(animator);
                SliderView slider = (SliderView) target;
                // If no content root or overlay is found, the labels are left in place.
                View contentRoot = CompatUtils2.findContentRoot(slider);
                if (contentRoot != null) {
                    overlay = contentRoot.getOverlay();
                }

                if (overlay != null) {
                    list = slider.labels;
                    size = list.size();

                    for (i = 0; i < size; ++i) {
                        overlay.remove((LabelDrawable) list.get(i));
                    }
                }

                return;
            case 3:
                BottomSheetBehavior bottomSheet = (BottomSheetBehavior) target;
                // Calls P(5) first, then asks the referenced view, if it is still alive, to lay
                // out again.
                bottomSheet.P(5);
                Reference bottomSheetView = bottomSheet.Y;
                if (bottomSheetView != null && bottomSheetView.get() != null) {
                    ((View) bottomSheet.Y.get()).requestLayout();
                }

                return;
            case 4:
                SearchController controller = (SearchController) target;
                controller.resetState();
                // State is reset before the animator restarts, so each run begins from that reset
                // state.
                controller.animator.start();
                return;
            case 5:
                ((ExpandableTransformationBehavior) target).b = null;
                return;
            case 6:
                VisibilityAnimator visibilityAnimator = (VisibilityAnimator) target;
                // Clears the animator recorded in onAnimationStart and sets animState back to 0.
                visibilityAnimator.animState = 0;
                visibilityAnimator.currentAnimator = null;
                return;
            case 9:
                SlideAnimation slide = (SlideAnimation) target;
                // Both translation and progress return to 0.
                slide.view.setTranslationY(0.0F);
                slide.setProgress(0.0F);
                return;
            case 10:
                SideSheetBehavior sideSheet = (SideSheetBehavior) target;
                sideSheet.x(5);
                Reference sideSheetView = sideSheet.p;
                if (sideSheetView != null && sideSheetView.get() != null) {
                    ((View) sideSheet.p.get()).requestLayout();
                }

                return;
            case 11:
                ((StateEvent) target).finish();
                // Removes itself after finishing the event, so reusing the animator does not
                // finish it again.
                animator.removeListener(this);
                return;
            case 12:
                ((ViewAnimationListener) target).onEnd();
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 8:
                super.onAnimationRepeat(animator);
                FractionAnimator fraction = (FractionAnimator) this.target;
                // Cycles through indicatorColors: with 3 colors, state goes 0, 1, 2, 0.
                fraction.state = (fraction.state + 1) % fraction.config.indicatorColors.length;
                fraction.started = true;
                return;
            default:
                super.onAnimationRepeat(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        byte kind = this.kind;
        Object target = this.target;
        AnimatableDrawable drawable;
        ArrayList list;
        int size;
        int i;
        switch (kind) {
            case 1:
                drawable = (AnimatableDrawable) target;
                list = new ArrayList(drawable.callbacks);
                size = list.size();

                for (i = 0; i < size; ++i) {
                    ((AnimationCallback) list.get(i)).onAnimationStart(drawable);
                }

                return;
            case 6:
                VisibilityAnimator visibilityAnimator = (VisibilityAnimator) target;
                // Makes the view visible (0) before it animates, sets animState to 2 and records
                // the animator for onAnimationEnd to clear.
                visibilityAnimator.view.setVisibilityInternal(0, false);
                visibilityAnimator.animState = 2;
                visibilityAnimator.currentAnimator = animator;
                return;
            case 12:
                ((ViewAnimationListener) target).onStart();
                return;
            default:
                super.onAnimationStart(animator);
        }
    }

    /**
     * General form, where target must be the type that kind's cases cast to.
     */
    public SwitchAnimatorListener(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
