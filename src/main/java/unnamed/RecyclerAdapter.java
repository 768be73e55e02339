/*
 * Abstract adapter base that also carries a WindowInsetsCompat builder. The builder starts either
 * empty or from existing insets, and dispatch sets insets one type mask at a time.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final WindowInsetsCompat.Builder target;

    public RecyclerAdapter() {
        target = new WindowInsetsCompat.Builder();
    }

    public RecyclerAdapter(WindowInsetsCompat insets) {
        // Starts from the given insets, so dispatch changes only the types it is called with.
        target = new WindowInsetsCompat.Builder(insets);
    }

    public void dispatch(int position, Insets event) {
        // position is a WindowInsetsCompat.Type mask; the builder converts both to platform values.
        target.setInsets(position, event);
    }
}
