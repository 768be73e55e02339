/*
 * Recomputes a RecyclerView's scroll indicators after each scroll, based on whether it can still
 * scroll up and down.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIndicatorUpdater extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Each call replaces the previous set. The result is 3 when both directions scroll, 2 when
        // it cannot go up, and 1 when it cannot go down or cannot move at all.
        recyclerView.setScrollIndicators(3);
        boolean canScrollUp = recyclerView.canScrollVertically(-1);
        boolean canScrollDown = recyclerView.canScrollVertically(1);

        if (!canScrollUp) {
            recyclerView.setScrollIndicators(2);
        }
        if (!canScrollDown) {
            recyclerView.setScrollIndicators(1);
        }
    }
}
