/*
 * Routes a view's touch events by mode. Modes 0 and 1 forward them to a GestureDetector. Any other
 * mode updates a SearchController's dropdownPopup fields on each ACTION_UP.
 */
package unnamed;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHandler implements View.OnTouchListener {

    public final byte mode;
    public final Object target;

    public TouchHandler(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                ((GestureDetector) target).onTouchEvent(event);
                // Mode 0 lets the detector see the event but returns false, so the view's own
                // handling still runs; mode 1 returns the detector's result instead.
                return false;

            case 1:
                return ((GestureDetector) target).onTouchEvent(event);

            default:
                SearchController controller = (SearchController) target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long timeSinceLastUp = SystemClock.uptimeMillis() - controller.dropdownPopupActivatedAt;

                    // A negative gap, or one over 300 ms, clears dropdownPopupDirty before reset,
                    // and the flag is set true again right after. For example, ups 100 ms apart
                    // skip the clear and ups 500 ms apart do not.
                    if (timeSinceLastUp < 0 || timeSinceLastUp > 300) {
                        controller.dropdownPopupDirty = false;
                    }

                    controller.reset();
                    controller.dropdownPopupDirty = true;
                    controller.dropdownPopupActivatedAt = SystemClock.uptimeMillis();
                }
                // Returning false leaves the event to the view's own handling.
                return false;
        }
    }
}
