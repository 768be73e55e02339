/*
 * Runs a deferred expanded-state update for a Material ExpandableBehavior just before a draw. Once
 * added to a view tree observer, it removes itself on its first pre-draw callback. It then
 * compares the behavior's private currentState with the state given at construction. On a match it
 * calls the behavior's private onExpandedStateChange without animation. Both private members are
 * reached by reflection, and the child must be both a View and a FloatingActionButton for the
 * casts to pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchorView;
    public final byte state;
    public final ExpandableWidget child;

    public ExpandOnPreDraw(ExpandableBehavior behavior, View anchorView, int expectedState, ExpandableWidget child) {
        this.behavior = behavior;
        this.anchorView = anchorView;
        // Narrowed to a byte, so only values from -128 to 127 keep their value; the int from
        // currentState is later compared against this byte.
        this.state = (byte) expectedState;
        this.child = child;
    }

    @Override
    public boolean onPreDraw() {
        View anchorView = this.anchorView;
        // Removed first, so the check and update run once even though pre-draw fires before every
        // draw.
        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);

        ExpandableBehavior behavior = this.behavior;
        if (currentState(behavior) == state) {
            View ofView = (View) child;
            FloatingActionButton fab = (FloatingActionButton) child;
            // The stored child goes in as the dependency argument and the anchor as the child
            // argument, with animation off; the expanded flag is the button's own.
            onExpandedStateChange(behavior, ofView, anchorView, fab.isExpanded(), false);
        }
        // Returning false cancels the drawing pass now under way.
        return false;
    }

    /**
     * If the field cannot be found or read, the ReflectiveOperationException is wrapped in
     * IllegalStateException and thrown out of onPreDraw.
     */
    private static int currentState(ExpandableBehavior behavior) {
        try {
            Field field = ExpandableBehavior.class.getDeclaredField("currentState");
            field.setAccessible(true);
            return field.getInt(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks the method up on each call by its exact parameter list of View, View, boolean and
     * boolean; the Object from invoke is cast to Boolean and unboxed, and onPreDraw ignores it.
     */
    private static boolean onExpandedStateChange(ExpandableBehavior behavior, View dependency, View child, boolean expanded, boolean animated) {
        try {
            Method method = ExpandableBehavior.class.getDeclaredMethod("onExpandedStateChange", View.class, View.class, boolean.class, boolean.class);
            method.setAccessible(true);
            return (Boolean) method.invoke(behavior, dependency, child, expanded, animated);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
