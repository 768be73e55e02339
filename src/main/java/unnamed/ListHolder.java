package unnamed;

import android.view.View;

/**
 * The root view of the alarm list, on which work is posted once the list is laid out.
 */
public final class ListHolder {
    public final View view;

    public ListHolder(View view) {
        this.view = view;
    }
}
