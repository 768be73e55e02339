package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 0: the plain overscroll glow of the app picker's list. */
public final class ListEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    public final byte kind;

    public ListEdgeEffectFactory(byte kind) {
        this.kind = kind;
    }
}
