/*
 * ItemTouchHelper callback that lets list items be dragged vertically but never swiped, and
 * optionally pins the item at position 0 when lockFirst is set. While dragging, the drawn offset
 * is clamped between the top of the first movable item and the bottom of the last item. onMove
 * reports each swap to the listener and records where the drag began and where it last landed.
 * clearView uses those two positions to call onOrderChanged only when the item ended somewhere
 * new, then resets them.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PinnedItemDragCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    public final ItemDragListener listener;
    /**
     * When true, position 0 can be neither dragged nor used as a drop target.
     */
    public boolean lockFirst;

    /**
     * -1 means no swap has happened in the current drag; clearView resets both fields to it.
     */
    public int dragFromPosition = -1;
    public int dragToPosition = -1;

    public PinnedItemDragCallback(ItemDragListener listener, boolean lockFirst) {
        super();
        this.listener = listener;
        this.lockFirst = lockFirst;
    }

    /**
     * Positions below the locked count get no movement flags. With lockFirst off the threshold is
     * 0, so only a holder with no adapter position (-1) is excluded.
     */
    @Override public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 196611: drag up and down, no swipe.
        return viewHolder.getAdapterPosition() < (lockFirst ? 1 : 0) ? 0 : 196611;
    }

    @Override public final void onChildDraw(
            Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
            int actionState, boolean isCurrentlyActive
    ) {
        final int adapterPosition = viewHolder.getAdapterPosition();
        // 2: dragging
        if (actionState != 2 || adapterPosition < (lockFirst ? 1 : 0)) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        final float minTranslationY;
        {
            final RecyclerView.ViewHolder holderAtTop = recyclerView.findViewHolderForAdapterPosition(lockFirst ? 1 : 0);
            // If the first movable item is not laid out, the upper bound falls back to 0.
            minTranslationY = holderAtTop != null ? holderAtTop.itemView.getTop() : 0;
        }

        final float maxTranslationY;
        {
            final int lastPosition = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() - 1 : 0;
            final RecyclerView.ViewHolder holderAtBottom = recyclerView.findViewHolderForAdapterPosition(lastPosition);
            // If the last item is not laid out, the lower bound is the list's height minus its
            // bottom padding.
            maxTranslationY = holderAtBottom != null ? holderAtBottom.itemView.getBottom() : recyclerView.getHeight() - recyclerView.getPaddingBottom();
        }

        final View view = viewHolder.itemView;
        final float currentTop = view.getTop();
        final float currentBottom = view.getBottom();

        // Example: an item with top 300 dragged by dY = -250 while the upper bound is 100 gets dY
        // = -200, so it stops at 100.
        if (currentTop + dY < minTranslationY) {
            dY = minTranslationY - currentTop;
        } else if (currentBottom + dY > maxTranslationY) {
            dY = maxTranslationY - currentBottom;
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the selection is cleared, so only the start of
        // a drag is reported.
        if (actionState == 2 && viewHolder != null) {
            listener.onDragStarted(viewHolder);
        }
        // note: don't call super()
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        final int fromPos = srcHolder.getAdapterPosition();
        final int toPos = targetHolder.getAdapterPosition();

        if (fromPos < (lockFirst ? 1 : 0) || toPos < (lockFirst ? 1 : 0)) {
            return false;
        }

        // Only the first swap sets the start, so later swaps in the same drag keep the original
        // position.
        if (dragFromPosition == -1)
            dragFromPosition = fromPos; // when first drag and swap.

        dragToPosition = toPos;

        listener.onItemMoved(fromPos, toPos);
        return true;
    }

    @Override public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        final ItemDragListener listener = this.listener;

        listener.onDragCleared(viewHolder);

        // Example: dragging from 2 to 3 and back to 2 gives start 2 and end 2, so no order change
        // is reported.
        if (dragFromPosition != -1 && dragToPosition != -1 && dragFromPosition != dragToPosition)
            listener.onOrderChanged();

        dragFromPosition = -1;
        dragToPosition = -1;
    }

    /**
     * Never called: getMovementFlags allows dragging only, no swipe.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
