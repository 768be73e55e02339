package unnamed;

import android.view.View;

/**
 * Receives a view together with an InsetsSnapshot.
 */
public interface ViewBinder {
    void onItemBound(View view, InsetsSnapshot windowInsets);
}
