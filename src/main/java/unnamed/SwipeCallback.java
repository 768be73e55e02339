package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a row was swiped away. */
public interface SwipeCallback {
    void onItemSwiped(RecyclerView.ViewHolder holder);
}
