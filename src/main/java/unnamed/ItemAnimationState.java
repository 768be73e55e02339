package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A row's settle animation after a swipe or drag is released. */
public final class ItemAnimationState {
    public RecyclerView.ViewHolder holder;
    /** Set when a newer animation took over the row. */
    public boolean overridden;
    public boolean ended;
}
