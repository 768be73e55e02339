/*
 * Relays an animator's start or end to the animation callbacks registered on a Material drawable,
 * reading the drawable's private fields by reflection. The kind byte picks the event: 0 forwards
 * starts, 1 forwards ends, and any other kind only runs the adapter's default behaviour. Each
 * relay skips delivery when the callback list is null or the drawable's ignoreCallbacks flag is
 * set. The drawable is passed to every callback it notifies.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

import java.util.ArrayList;

public final class AnimationListener extends AnimatorListenerAdapter
{
    /**
     * Selects which event is relayed. It is fixed at construction, and a kind that matches neither
     * case relays nothing.
     */
    public final byte kind;
    /**
     * Drawable whose callback list is read and which is handed to each callback as its argument.
     */
    public final Drawable owner;
    
    public final void onAnimationEnd(final Animator animator) {
        final byte kind = this.kind;
        final Drawable owner = this.owner;
        switch (kind) {
            default: {
                super.onAnimationEnd(animator);
                return;
            }
            case 1: {
                super.onAnimationEnd(animator);
                // Runs the drawable's static access$101 helper with two false arguments before any
                // callback is notified.
                Reflect.invokeStatic("com.google.android.material.progressindicator.DrawableWithAnimatedVisibilityChange", "access$101", new Class<?>[] {Reflect.type("com.google.android.material.progressindicator.DrawableWithAnimatedVisibilityChange"), boolean.class, boolean.class}, owner, false, false);
                final ArrayList p = (ArrayList) Reflect.readField(owner, "animationCallbacks");
                if (p != null && !(Boolean) Reflect.readField(owner, "ignoreCallbacks")) {
                    // The size is read once before the loop, so callbacks added while notifying
                    // are not reached in this pass.
                    for (int size = p.size(), i = 0; i < size; ++i) {
                        ((AnimationCallback)p.get(i)).onAnimationEnd(owner);
                    }
                }
                return;
            }
        }
    }
    
    public final void onAnimationStart(final Animator animator) {
        final byte kind = this.kind;
        final Drawable owner = this.owner;
        switch (kind) {
            default: {
                super.onAnimationStart(animator);
                return;
            }
            case 0: {
                super.onAnimationStart(animator);
                // Same relay as the end case, without the static helper call.
                final ArrayList p = (ArrayList) Reflect.readField(owner, "animationCallbacks");
                if (p != null && !(Boolean) Reflect.readField(owner, "ignoreCallbacks")) {
                    for (int size = p.size(), i = 0; i < size; ++i) {
                        ((AnimationCallback)p.get(i)).onAnimationStart(owner);
                    }
                }
                return;
            }
        }
    }
    
    public AnimationListener(final Drawable owner, final byte kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }
}
