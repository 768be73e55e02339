/*
 * RecyclerView decoration that sets item offsets from two sizes, 10 dp spacing and 2 dp edge
 * spacing, converted to pixels for the given display. It resolves each item's position, then
 * splits the spacing across columns for a GridLayoutManager. In mode 0 any other layout manager
 * gets plain side spacing. Other modes handle horizontal and vertical LinearLayoutManager
 * separately and leave any other manager's offsets unset. includeEdge swaps the left and right
 * offsets.
 */
package unnamed;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.*;

public final class SpacingItemDecoration extends ItemDecoration {
    public final byte mode;
    /**
     * Main gap in pixels, truncated from 10 dp.
     */
    public final int spacing;
    /**
     * Smaller gap in pixels, truncated from 2 dp.
     */
    public final int edgeSpacing;
    public final boolean includeEdge;

    /**
     * Both mode branches compute the same values; mode matters only in getItemOffsets. Unit 1 is
     * dp, so at density 2.0 spacing is 20 px and edgeSpacing 4 px.
     */
    public SpacingItemDecoration(final DisplayMetrics displayMetrics, final boolean includeEdge, final byte mode) {
        this.mode = mode;
        switch (mode) {
            default: {
                this.spacing = (int)TypedValue.applyDimension(1, 10.0f, displayMetrics);
                this.edgeSpacing = (int)TypedValue.applyDimension(1, 2.0f, displayMetrics);
                this.includeEdge = includeEdge;
                break;
            }
            case 1: {
                this.spacing = (int)TypedValue.applyDimension(1, 10.0f, displayMetrics);
                this.edgeSpacing = (int)TypedValue.applyDimension(1, 2.0f, displayMetrics);
                this.includeEdge = includeEdge;
                break;
            }
        }
    }

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final State state) {
        switch (mode) {
            case 0: {
                // The absolute adapter position is preferred. When it is -1, or no holder is
                // found, the layout position is tried instead.
                final ViewHolder holder = recyclerView.getChildViewHolder(view);
                int adapterPosition;
                if (holder != null) {
                    adapterPosition = holder.getAbsoluteAdapterPosition();
                }
                else {
                    adapterPosition = -1;
                }
                int position = adapterPosition;
                if (adapterPosition == -1) {
                    final ViewHolder layoutHolder = recyclerView.getChildViewHolder(view);
                    if (layoutHolder != null) {
                        position = layoutHolder.getLayoutPosition();
                    }
                }
                // An item with no usable position gets no offsets, and rect keeps whatever it
                // held.
                if (position < 0) {
                    return;
                }
                final LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    final int spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
                    // With spacing 20 and 3 spans, columns 0, 1 and 2 get startOffset 20, 14, 7
                    // and endOffset 6, 13, 20. So a column's right offset plus the next column's
                    // left offset sums to 20, for example 6 + 14.
                    final int column = position % spanCount;
                    final int startOffset = this.spacing - column * this.spacing / spanCount;
                    final int endOffset = (column + 1) * this.spacing / spanCount;
                    // includeEdge swaps the pair, so column 0 gets left 6 and right 20 with the
                    // numbers above.
                    if (this.includeEdge) {
                        rect.left = endOffset;
                    }
                    else {
                        rect.left = startOffset;
                    }
                    if (this.includeEdge) {
                        rect.right = startOffset;
                    }
                    else {
                        rect.right = endOffset;
                    }
                    // Every grid item gets a full spacing gap below it.
                    rect.bottom = this.spacing;
                    break;
                }
                // In mode 0, any non-grid manager gets spacing on both sides and the small gap
                // below.
                rect.left = this.spacing;
                rect.right = this.spacing;
                rect.bottom = this.edgeSpacing;
                break;
            }
            default: {
                final ViewHolder holder2 = recyclerView.getChildViewHolder(view);
                int adapterPosition2;
                if (holder2 != null) {
                    adapterPosition2 = holder2.getAbsoluteAdapterPosition();
                }
                else {
                    adapterPosition2 = -1;
                }
                int position2 = adapterPosition2;
                if (adapterPosition2 == -1) {
                    final ViewHolder layoutHolder2 = recyclerView.getChildViewHolder(view);
                    if (layoutHolder2 != null) {
                        position2 = layoutHolder2.getLayoutPosition();
                    }
                }
                if (position2 < 0) {
                    return;
                }
                final LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                if (layoutManager2 instanceof GridLayoutManager) {
                    final int spanCount2 = ((GridLayoutManager)layoutManager2).getSpanCount();
                    final int column2 = position2 % spanCount2;
                    // Same column split as in mode 0.
                    final int startOffset2 = this.spacing - column2 * this.spacing / spanCount2;
                    final int endOffset2 = (column2 + 1) * this.spacing / spanCount2;
                    if (this.includeEdge) {
                        rect.left = endOffset2;
                    }
                    else {
                        rect.left = startOffset2;
                    }
                    if (this.includeEdge) {
                        rect.right = startOffset2;
                    }
                    else {
                        rect.right = endOffset2;
                    }
                    rect.bottom = this.spacing;
                    return;
                }
                if (layoutManager2 instanceof LinearLayoutManager) {
                    int trailing = 0;
                    // Orientation 0 is horizontal. The first item leads with spacing and later
                    // items with edgeSpacing; only the last item, judged by state's item count,
                    // gets trailing spacing, and the others get 0. With 3 items, spacing 20 and
                    // edge 4, the left/right offsets are 20/0, 4/0 and 4/20.
                    if (((LinearLayoutManager)layoutManager2).getOrientation() == 0) {
                        int leading;
                        if (position2 == 0) {
                            leading = this.spacing;
                        }
                        else {
                            leading = this.edgeSpacing;
                        }
                        if (position2 == state.getItemCount() - 1) {
                            trailing = this.spacing;
                        }
                        // includeEdge mirrors the pair, putting the trailing offset on the left.
                        if (this.includeEdge) {
                            rect.left = trailing;
                        }
                        else {
                            rect.left = leading;
                        }
                        if (this.includeEdge) {
                            rect.right = leading;
                        }
                        else {
                            rect.right = trailing;
                        }
                        rect.bottom = this.spacing;
                        return;
                    }
                    // Vertical lists get the same offsets as the mode 0 fallback.
                    rect.left = this.spacing;
                    rect.right = this.spacing;
                    rect.bottom = this.edgeSpacing;
                    return;
                }
                // Any other layout manager gets no offsets in this mode.
                break;
            }
        }
    }
}
