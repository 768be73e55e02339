/*
 * Wraps another drawable and forwards size, opacity, padding, tint, alpha, filter, bounds and
 * level calls to it. Drawing, hotspot, state and visibility changes get through only while active
 * is true. When it is registered as the inner drawable's callback, it relays invalidation and
 * scheduling requests through its own callback, so whatever holds the wrapper sees the inner
 * drawable's changes. drawable must be set before any forwarded call, since none of them check it.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public final class GatedDrawable extends Drawable implements Drawable.Callback {
    /**
     * This gate is read on every draw, hotspot, setState and setVisible call. Assigning it does
     * not itself redraw or resync state.
     */
    public boolean active;
    public Drawable drawable;

    public final void drawDelegate(Canvas canvas) {
        this.drawable.draw(canvas);
    }

    public final void applyHotspot(float x, float y) {
        this.drawable.setHotspot(x, y);
    }

    public final void applyHotspotBounds(int left, int top, int right, int bottom) {
        this.drawable.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * The non-short-circuit | runs both this wrapper's and the inner drawable's setVisible, and
     * the result is true if either changed.
     */
    public final boolean applyVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) | this.drawable.setVisible(visible, restart);
    }

    @Override
    public final void draw(Canvas canvas) {
        // While inactive nothing is drawn, though bounds and level keep being forwarded.
        if (this.active) {
            this.drawDelegate(canvas);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    @Override
    public final Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public final int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    @Override
    public final int getOpacity() {
        return this.drawable.getOpacity();
    }

    @Override
    public final boolean getPadding(Rect rect) {
        return this.drawable.getPadding(rect);
    }

    @Override
    public final int[] getState() {
        return this.drawable.getState();
    }

    @Override
    public final Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    /**
     * Invalidates this wrapper rather than the passed drawable, so the redraw request reaches
     * whatever holds the wrapper.
     */
    @Override
    public final void invalidateDrawable(Drawable drawable) {
        this.invalidateSelf();
    }

    @Override
    public final boolean isAutoMirrored() {
        return this.drawable.isAutoMirrored();
    }

    @Override
    public final boolean isStateful() {
        return this.drawable.isStateful();
    }

    @Override
    public final void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    /**
     * Bounds are forwarded whether or not the wrapper is active, so the inner drawable is already
     * sized when the gate opens.
     */
    @Override
    public final void onBoundsChange(Rect rect) {
        this.drawable.setBounds(rect);
    }

    @Override
    public final boolean onLevelChange(int level) {
        return this.drawable.setLevel(level);
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        // Reposts through this wrapper's own callback, with the wrapper as the scheduled drawable.
        this.scheduleSelf(runnable, when);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    @Override
    public final void setAutoMirrored(boolean mirrored) {
        this.drawable.setAutoMirrored(mirrored);
    }

    @Override
    public final void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    @Override
    public final void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    @Override
    public final void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    @Override
    public final void setHotspot(float x, float y) {
        if (this.active) {
            this.applyHotspot(x, y);
        }
    }

    @Override
    public final void setHotspotBounds(int left, int top, int right, int bottom) {
        if (this.active) {
            this.applyHotspotBounds(left, top, right, bottom);
        }
    }

    @Override
    public final boolean setState(int[] state) {
        // Returns false while inactive, telling the caller nothing changed. The inner drawable
        // keeps its old state until a later setState call while active.
        return this.active ? this.drawable.setState(state) : false;
    }

    @Override
    public final void setTint(int tintColor) {
        this.drawable.setTint(tintColor);
    }

    @Override
    public final void setTintList(ColorStateList tint) {
        this.drawable.setTintList(tint);
    }

    @Override
    public final void setTintMode(PorterDuff.Mode tintMode) {
        this.drawable.setTintMode(tintMode);
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        // While inactive, neither this wrapper's own visible flag nor the inner drawable's
        // changes.
        return this.active ? this.applyVisible(visible, restart) : false;
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.unscheduleSelf(runnable);
    }
}
