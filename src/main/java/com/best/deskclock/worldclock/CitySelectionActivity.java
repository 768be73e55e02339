/*
 * Lists every city from AppModel with a check on each one AppModel reports as selected, and
 * filters the list as the user types. Each query change goes to the adapter's filter, which
 * rebuilds the shown list by substring match on searchKey forms and shows or hides the empty-state
 * text. Tapping a row flips that city's selection in AppModel, in the adapter's id set and on the
 * tapped row. The focus flag is saved across recreation, and focus returns to the search view when
 * it was set.
 */
package com.best.deskclock.worldclock;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;

import com.best.deskclock.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.AppModel;
import unnamed.ClockUtils;
import unnamed.FocusChangeListener;
import unnamed.MultiTypeCallback;
import unnamed.ZoneInfo;

/**
 * Lists the cities the app knows, each with its flag, and a search field that ignores case and
 * accents. Checking a city shows it on the Clock tab; unchecking removes it.
 */
public class CitySelectionActivity extends AppCompatActivity {

    /** The views of the screen (city_selection_activity). */
    public static final class Binding {
        public final View root;
        public final MaterialToolbar toolbar;
        public final SearchView searchView;
        public final TextView emptyView;
        public final ListView cityList;

        Binding(View root) {
            this.root = root;
            this.toolbar = root.findViewById(R.id.toolbar);
            this.searchView = root.findViewById(R.id.search_view);
            this.emptyView = root.findViewById(R.id.no_cities_found);
            this.cityList = root.findViewById(R.id.city_list);
        }
    }

    /**
     * Saved under "search_focused"; when true, onCreate asks for focus on the search view again
     * after recreation.
     */
    public boolean isSearchFocused;
    public DisplayMetrics displayMetrics;
    public Binding binding;

    /**
     * Built when the activity object is constructed, before onCreate, so the adapter takes its
     * city lists from AppModel at that moment.
     */
    private final CityAdapter adapter = new CityAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMetrics = getResources().getDisplayMetrics();
        // binding must be assigned before any call to adapter.filter, because filter writes to
        // binding.emptyView.
        binding = new Binding(getLayoutInflater().inflate(R.layout.city_selection_activity, null));
        setContentView(binding.root);
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, new MultiTypeCallback(new MultiTypeCallback(this, (byte) 12), (byte) 12));

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(R.string.cities_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        binding.searchView.setIconifiedByDefault(false);
        binding.searchView.setQueryHint(getString(R.string.search_cities_hint));
        binding.searchView.setOnQueryTextFocusChangeListener(new FocusChangeListener(this, (byte) 4));
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since the
                // list already follows each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.filter(query);
                return true;
            }
        });

        binding.cityList.setAdapter(adapter);
        binding.cityList.setOnItemClickListener((parent, view, position, id) -> {
            ZoneInfo city = adapter.getItem(position);
            // The toggle is decided from the adapter's id set, not from the row's checked state,
            // so a recycled row cannot flip the wrong way.
            boolean selected = !adapter.selectedIds.contains(city.id);
            // AppModel changes first and the local set follows. The tapped row is checked
            // directly, and later rows read the set in getView, so no full list refresh is needed.
            AppModel.INSTANCE.setCitySelected(city, selected);
            if (selected) {
                adapter.selectedIds.add(city.id);
            } else {
                adapter.selectedIds.remove(city.id);
            }
            ((CheckedTextView) view).setChecked(selected);
        });
        // An empty query gives an empty key, and every name contains it, so the list starts with
        // all cities.
        adapter.filter("");

        if (savedInstanceState != null && savedInstanceState.getBoolean("search_focused")) {
            binding.searchView.requestFocus();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("search_focused", isSearchFocused);
    }

    /** Comparable form of a name or query: lower case, without accents, spaces or punctuation. */
    static String searchKey(String text) {
        // Locale.ROOT keeps lowercasing the same on every device, so matches do not depend on the
        // user's locale.
        return ClockUtils.stripAccents(text.toLowerCase(Locale.ROOT));
    }

    /** The cities whose names contain the query, checked when they are on the Clock tab. */
    private final class CityAdapter extends BaseAdapter {
        /**
         * Read once. Cities added to AppModel later do not appear until the activity is recreated.
         */
        final List<ZoneInfo> allCities = AppModel.INSTANCE.getAllCities();
        final Set<String> selectedIds = new HashSet<>();
        List<ZoneInfo> shown = new ArrayList<>();

        CityAdapter() {
            for (ZoneInfo city : AppModel.INSTANCE.getSelectedCities()) {
                selectedIds.add(city.id);
            }
        }

        void filter(String query) {
            String key = searchKey(query);
            // A fresh list replaces the old one rather than being cleared and refilled.
            shown = new ArrayList<>();
            for (ZoneInfo city : allCities) {
                if (searchKey(city.name).contains(key)) {
                    shown.add(city);
                }
            }
            binding.emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public ZoneInfo getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions in the current filtered list, so the same city can have a
            // different id after each filter.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; the cast holds only if the row layout's root is a
            // CheckedTextView.
            CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.city_list_item, parent, false));
            ZoneInfo city = getItem(position);
            row.setText(city.getPrefix() + "  " + city.name);
            row.setChecked(selectedIds.contains(city.id));
            return row;
        }
    }
}
