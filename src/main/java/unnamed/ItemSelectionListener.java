/*
 * Routes AdapterView selections to one of three targets chosen by kind: a DropDownPreference (0),
 * a ListPopupWindow (1) or, for any other kind, a SearchView. The popup and search branches reach
 * private AndroidX methods by reflection and rethrow any ReflectiveOperationException as
 * IllegalStateException. Every kind ignores an empty selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.DropDownPreference;
import androidx.appcompat.widget.ListPopupWindow;

import java.lang.reflect.Method;

public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    public final byte kind;
    public final Object target;

    public ItemSelectionListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    private final void onNothingSelectedDropDown(AdapterView adapterView) {
    }

    private final void onNothingSelectedPopup(AdapterView adapterView) {
    }

    private final void onNothingSelectedSearch(AdapterView adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                DropDownPreference dropDownPreference = (DropDownPreference) this.target;
                // Negative positions are dropped, so AdapterView.INVALID_POSITION never indexes
                // the entry values.
                if (i >= 0) {
                    String obj = dropDownPreference.getEntryValues()[i].toString();
                    // With entry values {"a", "b"} and value "a", position 1 yields "b", which is
                    // stored only if the change listener accepts it; position 0 matches the
                    // current value and stops here.
                    if (obj.equals(dropDownPreference.getValue()) || !dropDownPreference.callChangeListener(obj)) {
                        return;
                    }
                    dropDownPreference.setValue(obj);
                    return;
                }
                return;
            case 1:
                if (i != -1) {
                    ListPopupWindow popup = (ListPopupWindow) this.target;
                    ListView dialogView = popup.getListView();
                    if (dialogView != null) {
                        // Only the list view is touched, and a popup that has no list view yet is
                        // skipped.
                        setListSelectionHidden(dialogView, false);
                        return;
                    }
                    return;
                }
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                onItemSelected(searchView, i);
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    private static void setListSelectionHidden(ListView listView, boolean hideListSelection) {
        try {
            // The method is looked up again on every call, not cached.
            Method method = Class.forName("androidx.appcompat.widget.DropDownListView").getDeclaredMethod("setListSelectionHidden", boolean.class);
            method.setAccessible(true);
            method.invoke(listView, hideListSelection);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void onItemSelected(SearchView searchView, int position) {
        try {
            // getDeclaredMethod sees only methods declared on SearchView itself, not ones it
            // inherits.
            Method method = SearchView.class.getDeclaredMethod("onItemSelected", int.class);
            method.setAccessible(true);
            method.invoke(searchView, position);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
