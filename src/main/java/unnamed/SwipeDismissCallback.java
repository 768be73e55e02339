/*
 * ViewDragHelper callback that lets a SwipeDismissBehavior drag a view sideways, fading it as it
 * moves, then settling it either back in place or one width off to the side. onViewCaptured
 * records the active pointer and the starting left edge, which clamping, fading and settling all
 * measure against. The behavior's swipeDirection, alpha distances and drag helper are read through
 * Reflect, and drag state changes pause or restore a Snackbar timeout through SnackbarManager.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCallback extends ViewDragHelper.Callback {
    /**
     * -1 means no pointer holds the view; otherwise only this pointer may capture it.
     */
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    /**
     * Left edge at capture time, used as the origin for clamping, fading and the settle target.
     */
    public int originalLeft;
    private static final String SNACKBAR_MANAGER = "com.google.android.material.snackbar.SnackbarManager";

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        super();
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    /**
     * Limits dragging to one view width from originalLeft in the directions swipeDirection allows,
     * mirrored in right-to-left layouts: 0 allows movement toward the end edge, 1 toward the start
     * edge, and any other value both ways. For example, left-to-right, direction 0, originalLeft 0
     * and width 300 give the range 0 to 300.
     */
    @Override
    public final int clampViewPositionHorizontal(View view, int i, int dx) {
        boolean z;
        if (view.getLayoutDirection() == 1) {
            z = true;
        } else {
            z = false;
        }
        int b = (int) Reflect.readField(this.behavior, "swipeDirection");
        int left;
        int width;
        if (b == 0) {
            left = this.originalLeft;
            if (z) {
                left -= view.getWidth();
                width = this.originalLeft;
            } else {
                width = view.getWidth() + left;
            }
        } else {
            left = this.originalLeft;
            if (b == 1) {
                if (z) {
                    width = view.getWidth() + left;
                } else {
                    left -= view.getWidth();
                    width = this.originalLeft;
                }
            } else {
                left -= view.getWidth();
                width = this.originalLeft + view.getWidth();
            }
        }
        // The proposed left edge i is clamped into that range.
        return Math.min(Math.max(left, i), width);
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        int i2 = this.activePointerId;
        // Refuses a second pointer while one is active, and refuses any view the behavior says
        // cannot be swiped away.
        if ((i2 != -1 && i2 != i) || !this.behavior.canSwipeDismissView(view)) {
            return false;
        }
        return true;
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2, int dx, int dy) {
        // Both alpha distances are fractions of the view width.
        float width = view.getWidth() * (float) Reflect.readField(this.behavior, "alphaStartSwipeDistance");
        float width2 = view.getWidth() * (float) Reflect.readField(this.behavior, "alphaEndSwipeDistance");
        float abs = (float) Math.abs(i - this.originalLeft);
        if (abs <= width) {
            view.setAlpha(1.0f);
        } else if (abs >= width2) {
            view.setAlpha(0.0f);
        } else {
            // Alpha falls linearly between the two distances; with width 400 and fractions 0.1 and
            // 0.6, a drag of 140 gives 1 - (140 - 40) / (240 - 40) = 0.5.
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - width) / (width2 - width))), 1.0f));
        }
    }

    /**
     * Picks the settle target. The view returns to originalLeft when a fling goes against the
     * allowed direction, or when a release without velocity has moved less than half the width.
     * Otherwise it settles one width off to the side, and z3 marks it as dismissed.
     */
    @Override
    public final void onViewReleased(View view, float f, float f2) {
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean z3 = false;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int i;
        decide: {
            if (f != 0.0f) {
                boolean z;
                if (view.getLayoutDirection() == 1) {
                    z = true;
                } else {
                    z = false;
                }
                int b = (int) Reflect.readField(swipeDismissBehavior, "swipeDirection");
                // A fling against the allowed swipe direction snaps back.
                if (b != 2 && (b == 0 ? z ? !(f < 0.0f) : !(f > 0.0f)
                        : b != 1 || (z ? !(f > 0.0f) : !(f < 0.0f)))) {
                    i = this.originalLeft;
                    break decide;
                }
            } else if (Math.abs(view.getLeft() - this.originalLeft) < Math.round(((float) view.getWidth()) * 0.5f)) {
                i = this.originalLeft;
                break decide;
            }
            // A leftward fling settles one width to the left; otherwise the side the view already
            // sits on decides.
            if (!(f < 0.0f)) {
                int left = view.getLeft();
                int i3 = this.originalLeft;
                if (left >= i3) {
                    i = i3 + width;
                } else {
                    i = this.originalLeft - width;
                }
            } else {
                i = this.originalLeft - width;
            }
            z3 = true;
        }
        // When settling still needs frames, a SettleRunnable posted on the view continues it and
        // receives the dismissed flag; otherwise the view is already in place and the listener is
        // told at once.
        if (((ViewDragHelper) Reflect.readField(swipeDismissBehavior, "viewDragHelper")).settleCapturedViewAt(i, view.getTop())) {
            view.postOnAnimation((Runnable) Reflect.newInstance("com.google.android.material.behavior.SwipeDismissBehavior$SettleRunnable", new Class<?>[] {SwipeDismissBehavior.class, View.class, boolean.class}, swipeDismissBehavior, view, z3));
            return;
        }
        if (z3) {
            SwipeDismissBehavior.OnDismissListener listener = swipeDismissBehavior.getListener();
            if (listener != null) {
                listener.onDismiss(view);
            }
        }
    }

    /**
     * Dragging (1) or settling (2) pauses the SnackbarManager timeout for the managerCallback of
     * the object in the listener's this$0 field, and idle (0) restores the timeout if it was
     * paused.
     */
    @Override
    public final void onViewDragStateChanged(int i) {
        SwipeDismissBehavior.OnDismissListener listener = this.behavior.getListener();
        if (listener != null) {
            Object callback = Reflect.readField(Reflect.readField(listener, "this$0"), "managerCallback");
            if (i != 0) {
                if (i == 1 || i == 2) {
                    Reflect.invoke(Reflect.invokeStatic(SNACKBAR_MANAGER, "getInstance", new Class<?>[0]), "pauseTimeout", new Class<?>[] {Reflect.type(SNACKBAR_MANAGER + "$Callback")}, callback);
                    return;
                }
            } else {
                Reflect.invoke(Reflect.invokeStatic(SNACKBAR_MANAGER, "getInstance", new Class<?>[0]), "restoreTimeoutIfPaused", new Class<?>[] {Reflect.type(SNACKBAR_MANAGER + "$Callback")}, callback);
            }
        }
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The flag is raised only around the request to the parent to stop intercepting
            // touches, so the drag keeps receiving events.
            Reflect.writeField(swipeDismissBehavior, "requestingDisallowInterceptTouchEvent", true);
            parent.requestDisallowInterceptTouchEvent(true);
            Reflect.writeField(swipeDismissBehavior, "requestingDisallowInterceptTouchEvent", false);
        }
    }
}
