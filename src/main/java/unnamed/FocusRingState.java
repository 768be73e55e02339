/*
 * Holds the shareable settings of a focus ring drawable as a Drawable.ConstantState: a wrapped
 * state, stroke, inset, color and size values, an optional shape appearance, bounds and a state
 * set. The copy constructor duplicates another state field by field and gives the mutable parts
 * fresh instances: the shape, the bounds and the state set. The framework queries it for its
 * changing configurations and asks it for new drawables.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.shape.ShapeAppearance;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.StateListShapeAppearanceModel;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
    /**
     * Its configuration bits are merged into getChangingConfigurations; it may be null.
     */
    public Drawable.ConstantState wrappedState;
    public int changingConfigs = 0;
    public boolean strokeSet = false;
    /**
     * Numeric settings start at Integer.MIN_VALUE or NaN rather than zero, so an explicit zero
     * stays distinct from the starting value.
     */
    public int strokeColor = Integer.MIN_VALUE;
    public boolean strokeSetFlag = false;
    public int insetLeft = Integer.MIN_VALUE;
    public int insetTop = Integer.MIN_VALUE;
    public int insetRight = Integer.MIN_VALUE;
    public int insetBottom = Integer.MIN_VALUE;
    public float strokeWidthFloat = Float.NaN;
    public int tintColor = Integer.MIN_VALUE;
    public float alphaFloat = Float.NaN;
    public int cornerFloat = Integer.MIN_VALUE;
    public float radiusOverride = Float.NaN;
    public int scaleFloat = Integer.MIN_VALUE;
    public float ringColor = Float.NaN;
    public int ringAlpha = Integer.MIN_VALUE;
    public float ringWidth = Float.NaN;
    public int shapeModel = Integer.MIN_VALUE;
    public int minWidth = Integer.MIN_VALUE;
    public ShapeAppearance shapeAppearance = null;
    public int minHeight = Integer.MIN_VALUE;
    public Rect bounds = null;
    /**
     * By default the state set is focused plus window-focused; every copy gets its own array.
     */
    public int[] stateSet = {android.R.attr.state_focused, android.R.attr.state_window_focused};

    /**
     * With a null argument, every field keeps its default.
     */
    public FocusRingState(FocusRingState other) {
        if (other != null) {
            this.wrappedState = other.wrappedState;
            this.changingConfigs = other.changingConfigs;
            this.strokeSet = other.strokeSet;
            this.strokeColor = other.strokeColor;
            this.strokeSetFlag = other.strokeSetFlag;
            this.insetLeft = other.insetLeft;
            this.insetTop = other.insetTop;
            this.insetRight = other.insetRight;
            this.insetBottom = other.insetBottom;
            this.strokeWidthFloat = other.strokeWidthFloat;
            this.tintColor = other.tintColor;
            this.alphaFloat = other.alphaFloat;
            this.cornerFloat = other.cornerFloat;
            this.radiusOverride = other.radiusOverride;
            this.scaleFloat = other.scaleFloat;
            this.ringColor = other.ringColor;
            this.ringAlpha = other.ringAlpha;
            this.ringWidth = other.ringWidth;
            this.shapeModel = other.shapeModel;
            this.minWidth = other.minWidth;
            this.minHeight = other.minHeight;
            // The two Material model types are rebuilt through their builders, so a copy does not
            // share the model instance. Any other appearance, including null, is shared by
            // reference.
            ShapeAppearance appearance = other.shapeAppearance;
            if (appearance instanceof ShapeAppearanceModel) {
                this.shapeAppearance = ((ShapeAppearanceModel) appearance).toBuilder().build();
            } else if (appearance instanceof StateListShapeAppearanceModel) {
                this.shapeAppearance = ((StateListShapeAppearanceModel) appearance).toBuilder().build();
            } else {
                this.shapeAppearance = appearance;
            }
            // Bounds are copied into a new Rect so later edits do not carry over between states;
            // null stays null.
            if (other.bounds != null) {
                this.bounds = new Rect(other.bounds);
            }
            int[] otherStateSet = other.stateSet;
            this.stateSet = Arrays.copyOf(otherStateSet, otherStateSet.length);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        Drawable.ConstantState constantState = this.wrappedState;
        // Bitwise OR of this state's bits with the wrapped state's bits, or with 0 when nothing is
        // wrapped; for example, 0x1 with 0x4 gives 0x5.
        return this.changingConfigs | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        // Both newDrawable overloads return a fresh FocusRingDrawable without handing it this
        // state or the resources.
        return new FocusRingDrawable();
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources res) {
        return new FocusRingDrawable();
    }
}
