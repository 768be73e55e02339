package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Moves the sprite of a FloatingViewAnimator to its new place when it starts to fade back in.
 */
public final class RepositionListener extends AnimatorListenerAdapter {
    public final FloatingViewAnimator animator;
    public final float x;
    public final float y;

    public RepositionListener(FloatingViewAnimator animator, float x, float y) {
        this.animator = animator;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.sprite.setX(x);
        animator.sprite.setY(y);
    }
}
