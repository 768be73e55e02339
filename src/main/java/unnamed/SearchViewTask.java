/*
 * Runs one of two actions on a SearchView, picked by mode. Mode 0 feeds the view's current window
 * focus back into onWindowFocusChanged, and any other mode clears the suggestions cursor.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

public final class SearchViewTask implements Runnable {
    public final byte mode;
    public final SearchView searchView;
    public SearchViewTask(SearchView searchView, byte mode) {
        this.mode = mode;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        SearchView searchView = this.searchView;
        switch (mode) {
            case 0:
                searchView.onWindowFocusChanged(searchView.hasWindowFocus());
                return;
            default:
                CursorAdapter adapter = searchView.getSuggestionsAdapter();
                // Only a ResourceCursorAdapter is cleared; changeCursor(null) also closes its old
                // cursor.
                if (adapter instanceof ResourceCursorAdapter) {
                    adapter.changeCursor(null);
                    return;
                }
                return;
        }
    }
}
