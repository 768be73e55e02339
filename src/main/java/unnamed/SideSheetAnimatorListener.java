/*
 * On each animation frame, shrinks the adjacent margin of the side sheet's coplanar sibling from
 * startValue toward 0 and then requests a new layout. The margin is applied through the behavior's
 * private sheetDelegate field and a method on that delegate's superclass, both reached through
 * reflection.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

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
        final Object delegate = sheetDelegate(this.sheet);
        // lerp goes from startValue to 0 by the animated fraction. For example, startValue 200 at
        // fraction 0.25 gives 150.
        final int margin = AnimationUtils.lerp(this.startValue, 0, valueAnimator.getAnimatedFraction());

        updateCoplanarSiblingAdjacentMargin(delegate, this.params, margin);

        // The new margin only takes effect once the view is laid out again.
        this.view.requestLayout();
    }

    private static Object sheetDelegate(SideSheetBehavior sheet) {
        try {
            // The field is looked up again on every frame.
            Field field = SideSheetBehavior.class.getDeclaredField("sheetDelegate");
            field.setAccessible(true);
            return field.get(sheet);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, out of the animation update.
            throw new IllegalStateException(e);
        }
    }

    private static void updateCoplanarSiblingAdjacentMargin(Object delegate, ViewGroup.MarginLayoutParams params, int margin) {
        try {
            // getDeclaredMethod does not search superclasses, so the lookup names the delegate's
            // superclass directly.
            Method method = delegate.getClass().getSuperclass().getDeclaredMethod("updateCoplanarSiblingAdjacentMargin", ViewGroup.MarginLayoutParams.class, int.class);
            method.setAccessible(true);
            method.invoke(delegate, params, margin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
