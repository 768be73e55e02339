/*
 * Shows a dialog that lists apps with a search box. onCreateDialog inflates the layout, checks
 * each required child view, builds the binding and adapter, and gets an AppPickerViewModel through
 * a factory it creates once and caches. If the view model already holds apps, it posts showApps.
 * Otherwise it shows the loading views and starts an AppLoader on the background executor.
 * showApps swaps the loading views for the list and calls setupSearchView, which styles the search
 * box and restores the query and focus. Those two values are written by onSaveInstanceState under
 * the same keys.
 */
package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Locale;

public class AppPickerFragment extends BaseDialogFragment {
    /**
     * Written to the saved state and read back from it; onDestroyView resets it to false.
     */
    public boolean searchFocused = false;
    /**
     * Set in onCreateDialog and cleared in onDestroyView, so code that can run outside the view's
     * lifetime must check it for null.
     */
    public TabbedClockBinding binding;
    public AppPickerAdapter adapter;
    /** The view-model factory, built on first use. */
    private ViewModelProvider.Factory defaultFactory;

    @Override
    public final void onDestroyView() {
        this.searchFocused = false;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After the view is destroyed the binding is null and only the focus flag is saved.
        // setupSearchView then falls back to an empty query.
        if (this.binding != null) {
            // The binding's tabs field holds the SearchView, as the constructor call in
            // onCreateDialog shows.
            String currentQuery = ((SearchView) this.binding.tabs).getQuery().toString();
            outState.putString("search_query", currentQuery);
        }
        outState.putBoolean("is_search_focused", this.searchFocused);
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get the user-selected font from the settings.
        final Typeface fontNameSelection = AlarmUtils.getTypeface(
                PreferenceUtils.getFontPreference(DeskClockApplication.getDefaultSharedPreferences(requireContext())));

        // The same locale is given to both the adapter and the AppLoader.
        final Locale currentLocale = ClockUtils.getLocale(requireContext());

        final View view = getLayoutInflater().inflate(R.layout.alarm_app_picker_dialog, null, false);
        // missingId always names the view currently being looked up, so the exception at the end
        // reports the first one not found. For example, if the list is found but the progress
        // indicator is not, missingId is circular_progress_indicator when the chain exits.
        int missingId = R.id.app_picker_recycler_view;
        final RecyclerView appListView =
                (RecyclerView) ViewFinder.findChildViewById(view, R.id.app_picker_recycler_view);
        if (appListView != null) {
            missingId = R.id.circular_progress_indicator;
            // The progress indicator is only checked for presence and is not kept in the binding.
            if ((CircularProgressIndicator) ViewFinder.findChildViewById(view, R.id.circular_progress_indicator) != null) {
                missingId = R.id.loading_apps_text;
                final MaterialTextView loadingText =
                        (MaterialTextView) ViewFinder.findChildViewById(view, R.id.loading_apps_text);
                if (loadingText != null) {
                    missingId = R.id.loading_container;
                    final LinearLayout loadingContainer =
                            (LinearLayout) ViewFinder.findChildViewById(view, R.id.loading_container);
                    if (loadingContainer != null) {
                        missingId = R.id.search_view;
                        final SearchView searchView = (SearchView) ViewFinder.findChildViewById(view, R.id.search_view);
                        if (searchView != null) {
                            // Field mapping: store is the root layout, entries the list,
                            // selectedTab the loading text, data the loading container and tabs
                            // the search view.
                            this.binding = new TabbedClockBinding((LinearLayout) view, appListView, loadingText,
                                    loadingContainer, searchView);

                            appListView.setLayoutManager(new LinearLayoutManager(requireContext()));

                            // Initialize the dialog recycler view using an app picker holder.
                            this.adapter = new AppPickerAdapter(fontNameSelection, currentLocale,
                                    AppPickerFragment.this);
                            ((RecyclerView) this.binding.entries).setAdapter(this.adapter);
                            ((RecyclerView) this.binding.entries).setEdgeEffectFactory(new ListEdgeEffectFactory((byte) 0));
                            // Divider lines at the top and bottom edges of the list that still scroll.
                            ((RecyclerView) this.binding.entries).addOnScrollListener(new ScrollIndicatorUpdater());

                            // The lines below build the view-model factory. A fragment with no
                            // host throws instead of getting one.
                            final ViewModelStore store = getViewModelStore();
                            ViewModelProvider.Factory factory = null;
                            if (getHost() != null) {
                                factory = defaultFactory;
                                // The factory is cached in defaultFactory, so it is built at most
                                // once per fragment instance.
                                if (factory == null) {
                                    // Look for the Application behind the application context.
                                    Application application = null;
                                    // Walks the chain of base contexts, starting from the
                                    // application context, until it reaches an Application. The
                                    // loop stops with application still null once a context is not
                                    // a ContextWrapper.
                                    for (Context appContext = requireContext().getApplicationContext();
                                            appContext instanceof ContextWrapper;
                                            appContext = ((ContextWrapper) appContext).getBaseContext()) {
                                        if (appContext instanceof Application) {
                                            application = (Application) appContext;
                                            break;
                                        }
                                    }
                                    // A missing Application is only logged, and only when debug
                                    // logging is on for that tag. The factory is still built, with
                                    // a null application.
                                    if (application == null && Log.isLoggable("FragmentManager", Log.DEBUG)) {
                                        Log.d("FragmentManager",
                                                "Could not find Application instance from Context "
                                                + requireContext().getApplicationContext()
                                                + ", you will need CreationExtras to use AndroidViewModel with the default ViewModelProvider.Factory");
                                    }
                                    // The fragment's arguments serve as the default saved state
                                    // for view models this factory creates.
                                    factory = new SavedStateViewModelFactory(application, this, getArguments());
                                    defaultFactory = factory;
                                }
                            } else {
                                throw new IllegalStateException("Can't access ViewModels from detached fragment");
                            }
                            // The view model outlives configuration changes, so apps loaded before
                            // a rotation are reused rather than loaded again.
                            final AppPickerViewModel appPickerViewModel = (AppPickerViewModel)
                                    new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras()).get(AppPickerViewModel.class);

                            // True when all apps have been loaded from the package manager and are in memory.
                            if (appPickerViewModel.apps != null) {
                                ((LinearLayout) binding.store).post(() -> showApps(appPickerViewModel,
                                        fontNameSelection, savedInstanceState));
                            } else {
                                // Update the dialog UI to reflect the fact that the apps are loading.
                                ((SearchView) binding.tabs).setVisibility(View.GONE);
                                ((RecyclerView) binding.entries).setVisibility(View.GONE);
                                ((MaterialTextView) binding.selectedTab).setTypeface(fontNameSelection);
                                ((LinearLayout) binding.data).setVisibility(View.VISIBLE);

                                // Load the apps on a worker thread.
                                final PackageManager pm = requireContext().getPackageManager();
                                final String skipPackage = requireContext().getPackageName();
                                // Loading runs on the shared executor, away from the main thread.
                                // The loader receives the view model, typeface and saved state,
                                // the same values showApps takes.
                                BackgroundExecutor.executor.execute(
                                        new AppLoader(this, pm, skipPackage, currentLocale, appPickerViewModel,
                                                fontNameSelection, savedInstanceState));
                            }

                            final Drawable icon = ResourceHelper.getDrawable(requireContext(), R.drawable.ic_apps);
                            final String title = getString(R.string.select_app_title);
                            final String btnLbl = getString(android.R.string.cancel);

                            // The root layout, holding the search view, list and loading views, is
                            // passed as the dialog's content, and the only button label given is
                            // cancel.
                            return DialogFactory.createDialog(requireContext(), null, icon, title, null,
                                    (LinearLayout) binding.store, null, null, btnLbl, null, null, null, null, 1);
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. The message gives the resource
        // name of missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Needs a non-null binding. showApps calls it after the list has been made visible.
     */
    public final void setupSearchView(Typeface fontNameSelection, Bundle savedInstanceState) {
        // Keep the virtual keyboard from switching to a fullscreen editing mode
        ((SearchView) binding.tabs).setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Set the input type to text with capitalized words
        ((SearchView) binding.tabs).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Set the search view background from the theme's secondary container color
        final Integer backgroundColor = ViewUtils.resolveThemeColor(requireContext(), R.attr.colorSecondaryContainer);
        ((SearchView) binding.tabs).setBackground(AlarmUtils.createBackground(getResources().getDisplayMetrics(),
                backgroundColor != null ? backgroundColor : Color.BLACK));

        // search_src_text and search_plate are internal views of the AppCompat SearchView, so each
        // lookup is null-checked before it is used.
        final TextView editText = ((SearchView) binding.tabs).findViewById(R.id.search_src_text);
        if (editText != null) {
            editText.setTypeface(fontNameSelection);
            AlarmUtils.applySearchTextStyle(editText);
        }

        // Make search view have no background
        final View searchPlate = ((SearchView) binding.tabs).findViewById(R.id.search_plate);
        if (searchPlate != null) {
            searchPlate.setBackground(null);
        }

        // Set search listeners
        ((SearchView) binding.tabs).setOnQueryTextListener(new QueryTextListener(this, (SearchView) binding.tabs, (byte) 6));
        ((SearchView) binding.tabs).setOnQueryTextFocusChangeListener(new FocusChangeListener(AppPickerFragment.this, (byte) 0));

        // Restore the previous search text (which may be empty) and the search view focus state.
        if (savedInstanceState != null) {
            // Missing keys give an empty query and an unfocused search view, for example when the
            // state was saved while the binding was null.
            final String query = savedInstanceState.getString("search_query", "");
            this.searchFocused = savedInstanceState.getBoolean("is_search_focused", false);
            ((SearchView) this.binding.tabs).setQuery(query, false);
            // The list is filtered to the restored query so that the items shown match the
            // restored text.
            if (this.adapter != null) adapter.filter(query);

            // A focused search view takes focus again and runs the kind 0 task after 200 ms;
            // otherwise focus is cleared. With no saved state, the kind 1 task is posted instead.
            if (this.searchFocused) {
                ((SearchView) this.binding.tabs).requestFocus();
                ((SearchView) this.binding.tabs).postDelayed(new AppPickerSearchTask(this, (byte) 0), 200L);
            } else ((SearchView) this.binding.tabs).clearFocus();
        } else ((SearchView) this.binding.tabs).post(new AppPickerSearchTask(this, (byte) 1));
    }

    /**
     * Holds the loaded app list across configuration changes. apps stays null until it is set, and
     * onCreateDialog uses that null to decide whether to load.
     */
    public static class AppPickerViewModel extends ViewModel {
        /** Loaded apps, or null until they have been loaded. */
        public ArrayList apps = null;
    }

    /** Shows the loaded apps in place of the loading views and sets up the search. */
    public final void showApps(AppPickerViewModel viewModel, Typeface fontNameSelection, Bundle savedInstanceState) {
        ((LinearLayout) binding.data).setVisibility(View.GONE);
        ((SearchView) binding.tabs).setVisibility(View.VISIBLE);
        ((RecyclerView) binding.entries).setVisibility(View.VISIBLE);
        // Replaces the adapter's items with the loaded list. Because of the adapter call below it,
        // this runs only after adapter has been created in onCreateDialog.
        adapter.setItems(viewModel.apps);
        setupSearchView(fontNameSelection, savedInstanceState);
    }
}
