/*
 * Decides whether a view consumes touch events. Modes 0 and 1 consume every event. Any other mode
 * consumes only an ACTION_DOWN that lands outside a circle drawn inside the view above its bottom
 * padding.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class CircleTouchListener implements View.OnTouchListener {
    public final byte mode;

    public CircleTouchListener(byte mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View touchTarget, MotionEvent event) {
        switch (mode) {
            default:
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: a 200×220 view with 20 px bottom padding has centre (100, 100)
                        // and radius 100. A down at (190, 190) scores 0.81 + 0.81 = 1.62, which is
                        // more than 1, so it is consumed.
                        final float cx = touchTarget.getWidth() / 2F;
                        final float cy = (touchTarget.getHeight() - touchTarget.getPaddingBottom()) / 2F;
                        final float r = Math.min(cx, cy);
                        final float dx = event.getX() - cx;
                        final float dy = event.getY() - cy;
                        // Consume touches that start outside the circle.
                        return !(((Math.pow(dx / r, 2) + Math.pow(dy / r, 2)) <= 1));
                }
                return false;
            case 0:
            case 1:
                return true;
        }
    }
}
