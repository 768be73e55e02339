package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

/**
 * Kind 0: brings the keyboard back for a search field that had focus before the picker was
 * recreated. Kind 1: the first search, which shows every app.
 */
public final class AppPickerSearchTask implements Runnable {
    public final AppPickerFragment fragment;
    public final byte kind;

    public AppPickerSearchTask(AppPickerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.binding == null) {
            return;
        }
        SearchView searchView = (SearchView) fragment.binding.tabs;
        if (kind == 0) {
            View field = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            InputMethodManager imm = searchView.getContext().getSystemService(InputMethodManager.class);
            if (field != null && imm != null) {
                imm.showSoftInput(field, 0);
            }
        } else if (fragment.adapter != null) {
            fragment.adapter.filter(searchView.getQuery().toString());
        }
    }
}
