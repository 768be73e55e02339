package unnamed;

import androidx.appcompat.widget.SearchView;

/** Filters the settings screen as the search text changes. */
public final class SettingsQueryListener implements SearchView.OnQueryTextListener {
    public final BackupHost host;

    public SettingsQueryListener(BackupHost host) {
        this.host = host;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        host.applySearchQuery(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        host.applySearchQuery(newText);
        return true;
    }
}
