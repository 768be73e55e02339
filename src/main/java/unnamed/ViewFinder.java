package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Looks up a view among the descendants of a layout's root, as view bindings do. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The first descendant of rootView with the id, or null; rootView itself is not checked. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
