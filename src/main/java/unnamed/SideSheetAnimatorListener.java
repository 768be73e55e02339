package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int startValue;
    public final View view;

    public SideSheetAnimatorListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int startValue, View view) {
        this.sheet = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startValue = startValue;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final ViewUtils delegate = this.sheet.a;
        // The margin is recomputed each frame from the animated fraction, the start value and 0.
        final int margin = MathUtils.lerp(valueAnimator.getAnimatedFraction(), this.startValue, 0);

        delegate.setMarginEnd(this.params, margin);

        // Changing the params object alone does not start a layout pass, so one is requested every
        // frame.
        this.view.requestLayout();
    }
}
