package unnamed;

import android.view.MenuItem;
import android.widget.TextView;

/**
 * Expanding the settings search item enters search mode and, once the item's view is laid out,
 * focuses its field and shows the keyboard (TaskRunnable kind 20); collapsing it leaves search
 * mode, which shows every setting again.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final BackupHost host;
    public final TextView input;
    public final byte kind;

    public SearchExpandListener(BackupHost host, TextView input, byte kind) {
        this.host = host;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        host.shouldFocusInput = true;
        host.inputView = input;
        host.setSearchMode(true);
        if (input != null) {
            input.post(new TaskRunnable(this, input, (byte) 20));
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        host.shouldFocusInput = false;
        host.setSearchMode(false);
        return true;
    }
}
