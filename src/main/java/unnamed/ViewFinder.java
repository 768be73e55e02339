package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Looks up the views of an inflated layout for its binding. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** Finds the view with the id among the children of rootView and below; null if absent. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
