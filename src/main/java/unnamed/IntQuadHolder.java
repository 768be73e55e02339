/*
 * Mutable holder pairing a RecyclerView view holder with four int edges.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class IntQuadHolder {
    public RecyclerView.ViewHolder holder;
    public int bottom;
    public int left;
    public int right;
    public int top;
}
