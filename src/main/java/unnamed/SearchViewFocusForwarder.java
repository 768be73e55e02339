/*
 * Passes focus changes on to the SearchView's own focus listener, with the SearchView, not the
 * changed view, reported as the source. Nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusForwarder implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusForwarder(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        View.OnFocusChangeListener listener = searchView.getOnFocusChangeListener();
        if (listener != null) {
            listener.onFocusChange(searchView, hasFocus);
        }
    }
}
