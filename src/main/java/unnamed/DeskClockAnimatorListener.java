/*
 * Keeps the clock screen's buttons on a hardware layer while an animation runs, then acts when it
 * ends. Modes 0 and 1 handle the single fab, and modes 2 and 3 handle the left and right buttons.
 * On start each of these modes raises its buttons to a hardware layer, and on end drops them back
 * to none. On end, mode 0 then calls setupFab and mode 2 calls hideFabs on the selected fragment,
 * while modes 1 and 3 stop there. Any other mode leaves the start alone and, on end, moves from
 * the hide animation to the show animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import android.view.View;
import com.best.deskclock.DeskClock;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DeskClockAnimatorListener extends AnimatorListenerAdapter {
    public final DeskClock clock;
    /**
     * Fixed at construction and never changed, so one instance always takes the same branch of
     * both callbacks.
     */
    public final byte mode;

    public DeskClockAnimatorListener(DeskClock deskClock, byte b) {
        this.mode = b;
        this.clock = deskClock;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // The layer is released before the fragment check, so a detached fragment still
                // gets its button back on the normal layer.
                this.clock.binding.fab.setLayerType(View.LAYER_TYPE_NONE, null);
                BaseClockFragment fragment = this.clock.getSelectedFragment();
                // The button is handed back to the fragment only when it is added and its context is
                // non-null. Otherwise the end of the animation leaves it untouched.
                if (!fragment.isAdded() || fragment.getContext() == null) {
                    return;
                }
                fragment.setupFab(this.clock.binding.fab);
                return;
            case 1:
                this.clock.binding.fab.setLayerType(View.LAYER_TYPE_NONE, null);
                return;
            case 2:
                this.clock.binding.leftButton.setLayerType(View.LAYER_TYPE_NONE, null);
                this.clock.binding.rightButton.setLayerType(View.LAYER_TYPE_NONE, null);
                BaseClockFragment fragment2 = this.clock.getSelectedFragment();
                // Same guard as mode 0: hideFabs is skipped unless the fragment is added and has a
                // context.
                if (!fragment2.isAdded() || fragment2.getContext() == null) {
                    return;
                }
                fragment2.hideFabs(this.clock.binding.leftButton, this.clock.binding.rightButton);
                return;
            case 3:
                this.clock.binding.leftButton.setLayerType(View.LAYER_TYPE_NONE, null);
                this.clock.binding.rightButton.setLayerType(View.LAYER_TYPE_NONE, null);
                return;
            default:
                // The auto-show listener is detached before the show animation starts, so the hide
                // animation can no longer call back into it. fabState is set to 1 last.
                this.clock.hideAnimation.removeListener(this.clock.autoShowListener);
                this.clock.onSearchKey(9);
                this.clock.showAnimation.start();
                this.clock.fabState = 1;
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                this.clock.binding.fab.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                return;
            case 1:
                this.clock.binding.fab.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                return;
            case 2:
                this.clock.binding.leftButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.clock.binding.rightButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                return;
            case 3:
                this.clock.binding.leftButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.clock.binding.rightButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                return;
            default:
                // Nothing is raised to a hardware layer for the other modes.
                super.onAnimationStart(animator);
                return;
        }
    }
}
