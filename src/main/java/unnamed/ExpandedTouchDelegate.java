/*
 * Forwards touches that start inside a given rectangle to a delegate view, shifting coordinates
 * into the delegate's space. A gesture is claimed on ACTION_DOWN inside the original bounds, and
 * the pressed flag carries that claim across calls. Later MOVE, UP and CANCEL events are forwarded
 * only while pressed is set, and slop-widened bounds decide whether a drifting finger is still on
 * target.
 */
package unnamed;

import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 扩充触摸事件范围，通过{@link #delegateView} 转发事件。
 * {@link #expandedBounds} 必须是 {@link #originalBounds}的超集
 */
public final class ExpandedTouchDelegate extends TouchDelegate {
    public final View delegateView;
    public final Rect originalBounds;
    public final Rect expandedBounds;
    public final Rect delegateBounds;
    public final int touchSlop;
    public boolean pressed;

    /**
     * 构建委托，将 {@code origin} 范围内的触摸事件转发给 {@code delegate}
     *
     * @param delegate       接收转发事件的 view
     * @param origin         需要扩充的范围
     * @param delegateBounds delegate 的范围
     */
    public ExpandedTouchDelegate(View delegate, Rect origin, Rect delegateBounds) {
        super(origin, delegate);
        touchSlop = ViewConfiguration.get(delegate.getContext()).getScaledTouchSlop();
        originalBounds = new Rect();
        expandedBounds = new Rect();
        this.delegateBounds = new Rect();

        originalBounds.set(origin);
        expandedBounds.set(origin);
        // A negative inset grows the rectangle by touchSlop on every side; with origin
        // (10,10,50,50) and slop 8, expandedBounds becomes (2,2,58,58).
        expandedBounds.inset(-touchSlop, -touchSlop);
        this.delegateBounds.set(delegateBounds);
        delegateView = delegate;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean handleEvent = false;
        boolean sendToDelegate = true;

        switch (event.getAction()) {
            case ACTION_DOWN -> {
                // Every DOWN clears the previous gesture's claim, so only a DOWN inside
                // originalBounds starts forwarding.
                pressed = false;
                if (originalBounds.contains(x, y)) {
                    pressed = handleEvent = true;
                }
            }
            case ACTION_CANCEL -> {
                handleEvent = pressed;
                pressed = false;
            }
            case ACTION_UP, ACTION_MOVE -> {
                handleEvent = pressed;
                // Leaving the slop-widened area keeps forwarding but skips the centring below, so
                // the delegate receives the finger's real offset position.
                if (handleEvent && !expandedBounds.contains(x, y)) {
                    sendToDelegate = false;
                }
            }
            default -> {
            }
        }

        if (handleEvent) {
            Rect r = delegateBounds;
            View d = delegateView;

            if (!sendToDelegate || r.contains(x, y)) {
                event.setLocation(x - r.left, y - r.top);
            } else {
                // A point still in play but outside delegateBounds is moved to the delegate's
                // centre, e.g. (20,10) for a 40x20 view, so it lands inside it.
                event.setLocation(d.getWidth() / 2, d.getHeight() / 2);
            }

            return d.dispatchTouchEvent(event);
        }

        return false;
    }
}
