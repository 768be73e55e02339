/*
 * Keeps every loaded app entry and a second list of the entries that match the current query,
 * which is the list the RecyclerView shows. setItems replaces the full list and then refilters.
 * filter rebuilds the shown list from a query. Rows are inflated here and bound through
 * AppPickerHolder, which reads this adapter's typeface.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The app picker's list: all loaded apps, of which those matching the search are shown. */
public final class AppPickerAdapter extends RecyclerView.Adapter<AppPickerHolder> {
    public final Typeface typeface;
    public final Locale locale;
    /** The picker that receives the chosen app. */
    public final Object fragment;
    private final List<AppInfoItem> allItems = new ArrayList<>();
    private final List<AppInfoItem> filteredItems = new ArrayList<>();

    public AppPickerAdapter(Typeface typeface, Locale locale, Object fragment) {
        this.typeface = typeface;
        this.locale = locale;
        this.fragment = fragment;
    }

    public void setItems(List<AppInfoItem> items) {
        allItems.clear();
        allItems.addAll(items);
        // Refilters with an empty query, so the shown list is rebuilt from the new items rather
        // than keeping entries of the old ones.
        filter("");
    }

    /** Shows the apps whose label contains the query, ignoring case and accents. */
    public void filter(String query) {
        // Only the query is trimmed, accent-stripped and lowercased here. Each item's searchName
        // is matched as it stands, so it has to be stored in that same form to match.
        String needle = ClockUtils.stripAccents(query.trim()).toLowerCase(locale);
        filteredItems.clear();
        for (AppInfoItem item : allItems) {
            if (item.searchName.contains(needle)) {
                filteredItems.add(item);
            }
        }
        // The filtered list can change anywhere, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public AppPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppPickerHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alarm_app_picker_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(AppPickerHolder holder, int position) {
        holder.bind(filteredItems.get(position));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }
}
