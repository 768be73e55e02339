package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by PinnedItemDragCallback of a drag-to-reorder: when a drag starts, each swap of two rows,
 * when the dragged row is released, and whether the drag changed the order.
 */
public interface ItemDragListener {
    void onDragStarted(RecyclerView.ViewHolder viewHolder);

    void onItemMoved(int fromPosition, int toPosition);

    void onDragCleared(RecyclerView.ViewHolder viewHolder);

    void onOrderChanged();
}
