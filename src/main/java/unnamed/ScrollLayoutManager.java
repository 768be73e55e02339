/*
 * Linear layout manager for a MaterialCalendar's list. It smooth-scrolls at a fixed time per pixel
 * and lays out extra space on both sides equal to the months view's size along the chosen axis.
 */
package unnamed;

import android.view.View;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;
import com.google.android.material.datepicker.MaterialCalendar;

public final class ScrollLayoutManager extends LinearLayoutManager {
    public final MaterialCalendar<?> parent;
    public final boolean vertical;

    public ScrollLayoutManager(MaterialCalendar<?> parent, int orientation, int vertical) {
        super(parent.getContext(), orientation, false);
        this.parent = parent;
        // Any nonzero value selects the months view's height for the extra space, and zero selects
        // its width. This flag is separate from the orientation passed to the superclass.
        this.vertical = vertical != 0;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 420 dpi this is about 0.24 ms, so a 1000 px scroll
                // takes roughly 240 ms.
                return 100.0F / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // requireView throws if the calendar fragment has no view yet.
        final View anchor = parent.requireView().findViewById(R.id.mtrl_calendar_months);
        if (!vertical) {
            extraLayoutSpace[0] = anchor.getWidth();
            extraLayoutSpace[1] = anchor.getWidth();
        } else {
            extraLayoutSpace[0] = anchor.getHeight();
            extraLayoutSpace[1] = anchor.getHeight();
        }
    }
}
