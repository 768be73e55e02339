/*
 * Drives an indeterminate progress animation by repeatedly animating its animationFraction
 * property from 0 to 1. createAnimator builds the ObjectAnimator lazily, and startAnimator and
 * invalidateSpecValues both call it before touching the animator, then refresh every active
 * segment from the spec through updateItems.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class FractionAnimator extends IndeterminateAnimator {

    /**
     * Property that drives the animation fraction.
     */
    public static final AnimationProperty FRACTION_PROPERTY =
            new AnimationProperty(Float.class, "animationFraction", (byte) 10);

    public final LinearSpec config;

    public final EasingInterpolator interpolator;

    public int state = 1;

    public boolean started;

    public ObjectAnimator animator;

    public float startFraction;

    public FractionAnimator(LinearSpec config) {
        super(3);
        this.config = config;
        this.interpolator = new EasingInterpolator((byte) 1);
    }

    @Override
    public final void cancelAnimatorImmediately() {
        if (animator != null)
            animator.cancel();
    }

    @Override
    public final void invalidateSpecValues() {
        createAnimator();
        // Duration is 333 ms scaled by durationScale, e.g. 1.5 gives 499 after the cast drops the
        // fraction.
        animator.setDuration((long) (config.durationScale * 333.0F));
        updateItems();
    }

    @Override
    public final void startAnimator() {
        createAnimator();
        updateItems();
        animator.start();
    }

    public final void createAnimator() {
        // Built once; a null interpolator makes the fraction advance linearly, and the infinite
        // repeat runs until cancelled.
        if (animator == null) {
            animator =
                    ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 0, 1);
            animator.setDuration((long) (config.durationScale * 333.0F));
            animator.setInterpolator(null);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addListener(new SwitchAnimatorListener(this, (byte) 8));
        }
    }

    /**
     * Marks the animation as started and resets every segment's color and gap size from the spec.
     */
    public final void updateItems() {
        started = true;

        state = 1;
        var i1 = ((ArrayList) activeIndicators);
        var i = 0;
        var i2 = i1.size();
        while (i < i2) {
            var i3 = (IndicatorSegment) i1.get(i);
            i++;
            // Apply colors
            i3.color = config.indicatorColors[0];
            var half = config.trackGapSize / 2;
            i3.gapSize = half;
        }
    }
}
