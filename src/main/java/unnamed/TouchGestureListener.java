/*
 * Handles gestures for several kinds of target, with kind fixing both the target's type and which
 * callbacks do anything. Kind 0 handles taps on an alarm list. Kind 1 selects all of the math
 * answer text on a double tap. Kind 2 drives a bottom sheet drag handle. Kind 3 forwards double
 * taps to a listener that it reads by reflection. Any callback that has no case for the current
 * kind falls back to the default behaviour of SimpleOnGestureListener.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.textfield.TextInputEditText;

public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object target;
    public final byte kind;

    public TouchGestureListener(Object object, byte kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return switch (this.kind) {
            // The handle claims the down event only while it is clickable.
            case 2 -> ((BottomSheetDragHandleView) target).isClickable();
            default -> super.onDown(motionEvent);
        };
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        switch (this.kind) {
            case 2:
                // The sheet behaviour is read by reflection from the handle. The sheet is hidden
                // only when it is hideable; otherwise the default result is returned.
                final BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) Reflect.readField(target, "bottomSheetBehavior");
                if (behavior != null && behavior.isHideable()) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    return true;
                } else return super.onDoubleTap(e);
            case 3:
                // Reads the target's onDoubleTapListener field and calls its no-argument
                // onDoubleTap method. It returns false when the field is null.
                final Object timeInputDialog = Reflect.readField(target, "onDoubleTapListener");
                if (timeInputDialog != null) {
                    Reflect.invoke(timeInputDialog, "onDoubleTap", new Class<?>[0]);
                    return true;
                }
                return false;
            default: return super.onDoubleTap(e);
        }
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return switch (this.kind) {
            case 1 -> {
                final TextInputEditText input = ((MathChallengeBinding) target).answerInput;
                // Selects all only on the up action of the double-tap sequence, and only when the
                // field has text. The event is consumed whether or not anything is selected.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (!TextUtils.isEmpty(input.getText())) input.selectAll();
                }
                yield true;
            }
            default -> super.onDoubleTapEvent(e);
        };
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        switch (kind) {
            case 2 -> {
                // From API 24 the touch coordinates are passed to the long click. Older versions
                // fall back to the plain performLongClick.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ApiCompat24.performLongClick(((BottomSheetDragHandleView)
                            target), e.getX(), e.getY());
                } else ((BottomSheetDragHandleView) target).performLongClick();
            }
            default -> super.onLongPress(e);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return switch (this.kind) {
            // Returns the unboxed result of the handle's method, called by reflection.
            case 2 -> (Boolean) Reflect.invoke(target, "expandOrCollapseBottomSheetIfPossible", new Class<?>[0]);
            default -> super.onSingleTapConfirmed(e);
        };
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return switch (this.kind) {
            case 0 -> {
                ((AlarmListFragment) target).handleTap();
                yield true;
            }
            default -> super.onSingleTapUp(e);
        };
    }
}
