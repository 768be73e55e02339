package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scrolls use HourlyViewScroller. Both layout-space slots are sized from the pager's anchor
 * view.
 */
public final class ScrollLayoutManager extends LinearLayoutManager {
    public final PagerHost parent;
    public final boolean vertical;

    public ScrollLayoutManager(PagerHost parent, int orientation, int vertical) {
        super(orientation);
        this.parent = parent;
        // Any nonzero value counts as vertical. This is independent of the orientation passed to
        // the superclass.
        this.vertical = vertical != 0;
    }

    @Override
    public void F0(RecyclerView recyclerView, int position) {
        lh0 scroller = new HourlyViewScroller(recyclerView.getContext());
        // The target position must be set before the scroller is started.
        scroller.a = position;
        G0(scroller);
    }

    @Override
    public void I0(i01 state, int[] extraLayoutSpace) {
        final PagerHost pager = parent;
        final View anchor = pager.anchorView;
        // Both slots get one full anchor width or height. anchorView must be non-null by this
        // point.
        if (!vertical) {
            extraLayoutSpace[0] = anchor.getWidth();
            extraLayoutSpace[1] = pager.anchorView.getWidth();
        } else {
            extraLayoutSpace[0] = anchor.getHeight();
            extraLayoutSpace[1] = pager.anchorView.getHeight();
        }
    }
}
