package unnamed;

/**
 * Plain mutable holder; nothing keeps left before right or top before bottom.
 */
public final class IntQuadHolder {
    public RecyclerViewHolder bounds;
    public int bottom;
    public int left;
    public int right;
    public int top;
}
