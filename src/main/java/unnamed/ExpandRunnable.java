package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * Opens the alarm search again, with its query, in a menu that was rebuilt while it was open;
 * the listeners are attached afterwards so the restore fires none of them.
 */
public final class ExpandRunnable implements Runnable {
    public final AlarmListFragment fragment;
    public final MenuItem item;
    public final SearchView searchView;
    public final ActionExpandListener expandListener;
    public final QueryTextListener queryListener;
    public final View.OnFocusChangeListener focusListener;

    public ExpandRunnable(AlarmListFragment fragment, MenuItem item, SearchView searchView, ActionExpandListener expandListener, QueryTextListener queryListener, View.OnFocusChangeListener focusListener) {
        this.fragment = fragment;
        this.item = item;
        this.searchView = searchView;
        this.expandListener = expandListener;
        this.queryListener = queryListener;
        this.focusListener = focusListener;
    }

    @Override
    public void run() {
        item.expandActionView();
        searchView.setQuery(fragment.searchQuery, false);
        item.setOnActionExpandListener(expandListener);
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnQueryTextFocusChangeListener(focusListener);
    }
}
