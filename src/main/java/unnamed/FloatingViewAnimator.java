/*
 * Each run checks the sprite's current alpha. An invisible sprite is placed at a random spot and
 * faded in. A visible one is faded and shrunk out, then faded and grown back in. The started
 * animation is kept in the animator field, and the fade-in of the second branch carries a
 * RepositionListener built with freshly drawn coordinates.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves a view to random places inside its container, fading it out and back in.
 */
public final class FloatingViewAnimator implements Runnable {

    public final View container;
    public final View sprite;
    public final AccelerateInterpolator accelerateInterpolator;
    public final DecelerateInterpolator decelerateInterpolator;
    public final Animator.AnimatorListener callback;

    /**
     * Holds the animation most recently started by run.
     */
    public Animator animator;

    public FloatingViewAnimator(View container, View sprite, Animator.AnimatorListener callback) {
        this.accelerateInterpolator = new AccelerateInterpolator();
        this.decelerateInterpolator = new DecelerateInterpolator();
        this.container = container;
        this.sprite = sprite;
        this.callback = callback;
    }

    private static final int ANIMATION_DURATION = 3000;

    @Override public final void run() {
        // This method should always be called in ui thread.
        ClockUtils.assertMainThread();
        final View sprite = this.sprite;
        final View container = this.container;
        if (sprite.getAlpha() == 0f) { // Make a new flash
            // Both coordinates are drawn within a square whose side is the smaller container
            // dimension. Example: a 1080x1920 container and a 200x200 sprite give x and y in [0,
            // 880).
            final int maxDimension = Math.min(container.getWidth(), container.getHeight());
            // Place the view at a random position.
            final float x = (int) (Math.random() * (maxDimension - sprite.getWidth()));
            final float y = (int) (Math.random() * (maxDimension - sprite.getHeight()));
            sprite.setX(x);
            sprite.setY(y);

            final int slideUpDuration = ANIMATION_DURATION;
            final ObjectAnimator slideUpAnimation = ObjectAnimator.ofFloat(sprite, View.ALPHA, 0F, 1F);
            slideUpAnimation.setDuration(slideUpDuration);
            slideUpAnimation.setInterpolator(decelerateInterpolator);
            animator = slideUpAnimation;
        } else { // Move to another place
            // Calculate roughly the new position.
            final float newX = (int) (Math.random() * (container.getWidth() - sprite.getWidth()));
            final float newY = (int) (Math.random() * (container.getHeight() - sprite.getHeight()));
            final int slideDownDuration = ANIMATION_DURATION;
            // The out phase lasts 3000 ms on an accelerating curve, fading alpha from 1 to 0 while
            // scaling the sprite from 1 to 0.85.
            final AnimatorSet slideDownAnimation = new AnimatorSet();
            slideDownAnimation.setDuration(slideDownDuration);
            slideDownAnimation.setInterpolator(accelerateInterpolator);
            final ObjectAnimator alphaDownAnimation = ObjectAnimator.ofFloat(sprite, View.ALPHA, 1F, 0F);
            slideDownAnimation
                    .play(alphaDownAnimation)
                    .with(AnimatorUtils.getScaleAnimator(sprite, 1f, 0.85f));
            final int slideUpDuration = ANIMATION_DURATION;
            // The in phase mirrors it over another 3000 ms on a decelerating curve, bringing alpha
            // back to 1 and scale back to 1.
            final AnimatorSet slideUpAnimation = new AnimatorSet();
            slideUpAnimation.setDuration(slideUpDuration);
            slideUpAnimation.setInterpolator(decelerateInterpolator);
            final ObjectAnimator flashAnimation = ObjectAnimator.ofFloat(sprite, View.ALPHA, 0F, 1F);
            slideUpAnimation
                    .play(flashAnimation)
                    .with(AnimatorUtils.getScaleAnimator(sprite, 0.85f, 1.0f));
            // The new position is not set on the sprite here. It goes only to this listener on the
            // in phase.
            final RepositionListener listener = new RepositionListener(this, newX, newY);
            slideUpAnimation.addListener(listener);
            final AnimatorSet compoundAnimation = new AnimatorSet();
            // The in phase starts after the out phase ends, so the whole move takes 6000 ms.
            compoundAnimation.play(slideUpAnimation).after(slideDownAnimation);
            animator = compoundAnimation;
        }
        animator.start();
    }
}
