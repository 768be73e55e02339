package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * The query listener of a search item. Kind 2: the alarm search, which filters the alarm rows by
 * label as the query is typed (the settings search, kind 10, belongs to the settings screens).
 */
public final class QueryTextListener implements SearchView.OnQueryTextListener {
    public final Object owner;
    public final SearchView searchView;
    public final byte kind;

    public QueryTextListener(Object owner, SearchView searchView, byte kind) {
        this.owner = owner;
        this.searchView = searchView;
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The list is already filtered; submitting only hides the keyboard.
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        AlarmListFragment fragment = (AlarmListFragment) owner;
        fragment.searchQuery = newText;
        fragment.adapter.filter(newText);
        fragment.updateEmptyView();
        return true;
    }
}
