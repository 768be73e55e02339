package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * The query listener of a search item. Kind 2: the alarm search, which filters the alarm rows by
 * label as the query is typed; kind 6: the app picker's search, which filters the apps; kind 10: the settings search, which filters the settings screen.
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
        if (kind == 6) {
            ((AppPickerFragment) owner).adapter.filter(newText);
            return true;
        }
        if (kind == 10) {
            ((BackupHost) owner).applySearchQuery(newText);
            return true;
        }
        AlarmListFragment fragment = (AlarmListFragment) owner;
        fragment.searchQuery = newText;
        fragment.adapter.filter(newText);
        fragment.updateEmptyView();
        return true;
    }
}
