package unnamed;

import android.view.MenuItem;

/**
 * Opening the alarm search keeps its state for a rebuilt menu; closing it shows every alarm of
 * the category again.
 */
public final class ActionExpandListener implements MenuItem.OnActionExpandListener {
    public final AlarmListFragment fragment;

    public ActionExpandListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        fragment.searchExpanded = true;
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        fragment.searchExpanded = false;
        fragment.searchQuery = "";
        fragment.adapter.filter("");
        fragment.updateEmptyView();
        return true;
    }
}
