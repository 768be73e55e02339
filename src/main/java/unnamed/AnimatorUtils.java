package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animators shared by the screens.
 */
public final class AnimatorUtils {
    private AnimatorUtils() {
    }

    /** Scales the view in both directions at once, from one factor to another. */
    public static Animator getScaleAnimator(View view, float from, float to) {
        AnimatorSet scale = new AnimatorSet();
        scale.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        return scale;
    }
}
