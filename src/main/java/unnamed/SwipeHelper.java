package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The list a swipe runs on, its rows' pending settle animations and whom to tell of a swipe. */
public final class SwipeHelper {
    public RecyclerView recyclerView;
    /** The ItemAnimationStates still running. */
    public final ArrayList animations = new ArrayList();
    public SwipeCallback callback;
}
