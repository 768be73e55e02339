package unnamed;

import android.view.View;

/**
 * 简单的 VH
 */
public final class SimpleViewHolder extends RecyclerViewHolder {

    /**
     * Adds nothing to RecyclerViewHolder; the view goes straight to the superclass.
     */
    public SimpleViewHolder(View view) {
        super(view);
    }
}
