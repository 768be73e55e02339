package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.best.deskclock.DeskClock;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Modes 0 to 3 switch their buttons to a hardware layer (type 2) at start and back to none (type
 * 0) at end, so the layer is only held during the animation.
 */
public final class DeskClockAnimatorListener extends AnimatorListenerAdapter {
    public final DeskClock clock;
    public final byte mode;

    public DeskClockAnimatorListener(DeskClock deskClock, byte b) {
        this.mode = b;
        this.clock = deskClock;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                ((FloatingActionButton) this.clock.Z.f).setLayerType(0, null);
                BaseClockFragment fragment = this.clock.F();
                // The button is handed back to the fragment only when E() holds and t() is
                // non-null. Otherwise the end of the animation leaves it untouched.
                if (!fragment.E() || fragment.t() == null) {
                    return;
                }
                fragment.setupFab((FloatingActionButton) this.clock.Z.f);
                return;
            case 1:
                ((FloatingActionButton) this.clock.Z.f).setLayerType(0, null);
                return;
            case 2:
                ((FloatingActionButton) this.clock.Z.g).setLayerType(0, null);
                ((FloatingActionButton) this.clock.Z.h).setLayerType(0, null);
                BaseClockFragment fragment2 = this.clock.F();
                if (!fragment2.E() || fragment2.t() == null) {
                    return;
                }
                fragment2.hideFabs((FloatingActionButton) this.clock.Z.g, (FloatingActionButton) this.clock.Z.h);
                return;
            case 3:
                ((FloatingActionButton) this.clock.Z.g).setLayerType(0, null);
                ((FloatingActionButton) this.clock.Z.h).setLayerType(0, null);
                return;
            default:
                // The j0 listener is detached before g0 starts, so f0 can no longer call back into
                // it. n0 is set to 1 last.
                this.clock.f0.removeListener(this.clock.j0);
                this.clock.o(9);
                this.clock.g0.start();
                this.clock.n0 = 1;
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                ((FloatingActionButton) this.clock.Z.f).setLayerType(2, null);
                return;
            case 1:
                ((FloatingActionButton) this.clock.Z.f).setLayerType(2, null);
                return;
            case 2:
                ((FloatingActionButton) this.clock.Z.g).setLayerType(2, null);
                ((FloatingActionButton) this.clock.Z.h).setLayerType(2, null);
                return;
            case 3:
                ((FloatingActionButton) this.clock.Z.g).setLayerType(2, null);
                ((FloatingActionButton) this.clock.Z.h).setLayerType(2, null);
                return;
            default:
                // The default mode adds no start behaviour of its own.
                super.onAnimationStart(animator);
                return;
        }
    }
}
