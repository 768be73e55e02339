package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Alarms tab: the stored alarms as rows (time, label, repeat days or date, switch), the
 * countdown to the next alarm, the category tabs that filter the rows, and the search by label.
 * Creating and editing alarms is left to the alarm editor; the FAB stays hidden here.
 */
public final class AlarmListFragment extends BaseClockFragment {
    /** The request key of the category dialogs' results. */
    public static final String CATEGORY_REQUEST_KEY = "alarm_category_request_key";
    /** The request key of a scroll-to-alarm result. */
    public static final String SCROLL_REQUEST_KEY = "scroll_to_alarm_request_key";

    /** The countdown line above the rows. */
    public static final class Header {
        public final TextView remainingTimeView;

        public Header(TextView remainingTimeView) {
            this.remainingTimeView = remainingTimeView;
        }
    }

    /** The category tab bar. */
    public static final class TabBinding {
        public final LinearLayout tabsContainer;
        public final TabLayout tabLayout;
        public final MaterialCardView tabCard;

        public TabBinding(LinearLayout tabsContainer, TabLayout tabLayout, MaterialCardView tabCard) {
            this.tabsContainer = tabsContainer;
            this.tabLayout = tabLayout;
            this.tabCard = tabCard;
        }
    }

    /** The category shown; 0 shows the alarms of every category. */
    public long selectedCategoryId;
    /** Whether a category just created becomes the selected one. */
    public boolean selectNewCategory = true;
    /** Whether deleting a category deletes its alarms too (else they leave the category). */
    public boolean deleteAlarmsWithCategory;
    /** The alarm to scroll to once the rows are loaded; -1 for none. */
    public long scrollToAlarmId = -1;

    public AlarmController alarmCallback;
    public AlarmAdapterContext adapterContext;
    public AlarmListAdapter adapter;
    public Header header;
    public TabBinding tabBinding;
    public RecyclerView recyclerView;
    /** Reorders the rows by dragging, with the first row pinned. */
    public PinnedItemDragCallback dragCallback;
    public ListHolder listHolder;
    public TextView emptyView;
    /** When the next alarm rings (wall clock millis); 0 when none is set. */
    public long nextAlarmTime;
    public long lastRefreshTime;
    public final ClockTask headerUpdater = new ClockTask(this, (byte) 0);

    // Search
    public boolean searchExpanded;
    public boolean isSearchFocused;
    public String searchQuery = "";
    public Drawable searchIcon;
    public Typeface typeface;

    public AlarmListFragment() {
        super(Tab.ALARMS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        alarmCallback = new AlarmController(context.getApplicationContext(), prefs, this);
        Integer accent = ViewUtils.resolveThemeColor(context, androidx.appcompat.R.attr.colorPrimary);
        int accentColor = accent != null ? accent : 0xFF3949AB;
        adapterContext = new AlarmAdapterContext(context.getApplicationContext(), this, alarmCallback,
                new AlarmAdapterContext.Config(new AlarmAdapterContext.Style(accentColor), 0));
        searchIcon = ContextCompat.getDrawable(context, R.drawable.ic_search);
        typeface = secondaryTypeface;
        getChildFragmentManager().setFragmentResultListener(CATEGORY_REQUEST_KEY, this, new AlarmFragmentResultListener(this, (byte) 4));
        getParentFragmentManager().setFragmentResultListener(SCROLL_REQUEST_KEY, this, new AlarmFragmentResultListener(this, (byte) 0));
        getChildFragmentManager().setFragmentResultListener("material_time_picker_request_key", this, new AlarmFragmentResultListener(this, (byte) 1));
        getChildFragmentManager().setFragmentResultListener("spinner_time_picker_request_key", this, new AlarmFragmentResultListener(this, (byte) 2));
        getChildFragmentManager().setFragmentResultListener(AlarmDelayDialog.REQUEST_KEY, this, new AlarmFragmentResultListener(this, (byte) 3));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alarm_list_fragment, container, false);
        Context context = requireContext();
        header = new Header(view.findViewById(R.id.remaining_time));
        tabBinding = new TabBinding(view.findViewById(R.id.alarm_tabs_container), view.findViewById(R.id.alarm_category_tabs),
                view.findViewById(R.id.alarm_tab_card));
        emptyView = view.findViewById(R.id.alarms_empty_view);
        recyclerView = view.findViewById(R.id.alarms_recycler_view);
        listHolder = new ListHolder(view);

        java.text.SimpleDateFormat dayFormat = (java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, locale);
        Integer accent = ViewUtils.resolveThemeColor(context, androidx.appcompat.R.attr.colorPrimary);
        int accentColor = accent != null ? accent : 0xFF3949AB;
        adapter = new AlarmListAdapter(context,
                new FontSettings(Typeface.create(primaryTypeface, Typeface.BOLD), secondaryTypeface, null),
                new FormatSettings(android.text.format.DateFormat.getBestDateTimePattern(locale, "EEEMMMd"), dayFormat.toPattern(), locale, accentColor),
                new LayoutSettings(prefs.getBoolean("key_separated_alarm_cards", false), prefs.getBoolean("key_flat_alarm_cards", false), displayMetrics, accentColor),
                new ItemLayoutSettings(isTablet, 1, 1),
                new ColorSettings(accentColor, prefs.getBoolean("key_haptic_feedback", true)),
                new ThemeSettings(useFirstDayOfWeek ? Calendar.MONDAY : Calendar.getInstance(locale).getFirstDayOfWeek()),
                showSeconds, new AlarmItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // A long press drags a row to a new place; the first row stays where it is.
        dragCallback = new PinnedItemDragCallback(new AlarmOrderListener(this), true);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);

        view.findViewById(R.id.add_category_button).setOnClickListener(v -> showCategoryNameDialog(-1, ""));
        tabBinding.tabLayout.addOnTabSelectedListener(tabSelectedListener);
        requireActivity().addMenuProvider(new SearchMenuCallback(this, (byte) 1), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return view;
    }

    @Override
    public void onDestroyView() {
        header.remainingTimeView.removeCallbacks(headerUpdater);
        recyclerView = null;
        tabBinding = null;
        header = null;
        super.onDestroyView();
    }

    /**
     * Reloads the rows, the header and the tabs when the stored alarms, instances or categories
     * change, whoever changed them (a row's Dismiss, a notification action, the public intents).
     */
    private final ContentObserver storeObserver = new ContentObserver(BackgroundExecutor.mainHandler) {
        @Override
        public void onChange(boolean selfChange) {
            if (recyclerView != null) {
                setupViews();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        requireContext().getContentResolver().registerContentObserver(Uri.parse("content://" + AlarmProvider.AUTHORITY), true, storeObserver);
        setupViews();
    }

    @Override
    public void onPause() {
        requireContext().getContentResolver().unregisterContentObserver(storeObserver);
        super.onPause();
    }

    @Override
    public void setupViews() {
        loadCategories();
        loadAlarms();
    }

    /** Reads the alarms of the selected category in the background, then shows them. */
    public void loadAlarms() {
        ContentResolver resolver = requireContext().getContentResolver();
        long categoryId = selectedCategoryId;
        BackgroundExecutor.executor.execute(() -> {
            List<Alarm> alarms = categoryId == 0
                    ? Alarm.getAlarms(resolver, null)
                    : Alarm.getAlarms(resolver, "categoryIds LIKE ?", "%," + categoryId + ",%");
            ArrayList<Alarm> sorted = new ArrayList<>(alarms);
            sorted.sort((a, b) -> Integer.compare(a.hour * 60 + a.minutes, b.hour * 60 + b.minutes));
            AlarmOrderListener.applyStoredOrder(prefs, sorted);
            long now = System.currentTimeMillis();
            BackgroundExecutor.mainHandler.post(() -> {
                // No list exists while the view is gone.
                if (recyclerView != null) {
                    refreshAlarms(sorted, now);
                }
            });
        });
    }

    /** Shows the alarms as rows, each with its next occurrence, and restarts the countdown. */
    public void refreshAlarms(ArrayList<Alarm> alarms, long time) {
        lastRefreshTime = time;
        ContentResolver resolver = requireContext().getContentResolver();
        ArrayList<NameNormalizer> items = new ArrayList<>();
        nextAlarmTime = 0;
        for (Alarm alarm : alarms) {
            List<AlarmSettings> instances = AlarmSettings.getInstancesByAlarmId(resolver, alarm.id);
            AlarmSettings instance = instances.isEmpty() ? null : instances.get(0);
            if (instance == null) {
                // Not scheduled: the next time it would ring is shown.
                Calendar now = Calendar.getInstance(alarm.getTimeZone());
                instance = alarm.createInstanceAfter(now);
                if (instance == null) {
                    instance = new AlarmSettings(alarm, now);
                }
            } else {
                alarm.state = instance.state;
                if (alarm.enabled && instance.state != 3
                        && (nextAlarmTime == 0 || instance.alarmTime < nextAlarmTime)) {
                    nextAlarmTime = instance.alarmTime;
                }
            }
            items.add(new NameNormalizer(alarm, instance, locale, adapterContext));
        }
        adapter.allItems = new ArrayList(items);
        adapter.filter(searchQuery);
        updateEmptyView();

        header.remainingTimeView.removeCallbacks(headerUpdater);
        if (nextAlarmTime > 0) {
            headerUpdater.run();
        } else {
            header.remainingTimeView.setText(R.string.no_alarm_set);
        }
        if (scrollToAlarmId != -1) {
            for (int i = 0; i < adapter.filteredItems.size(); i++) {
                if (((NameNormalizer) adapter.filteredItems.get(i)).entryId == scrollToAlarmId) {
                    recyclerView.scrollToPosition(i);
                    scrollToAlarmId = -1;
                    break;
                }
            }
        }
    }

    /** The empty text shows when no row does. */
    public void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Reads the categories in the background, then rebuilds the tabs. */
    public void loadCategories() {
        ContentResolver resolver = requireContext().getContentResolver();
        BackgroundExecutor.executor.execute(() -> {
            LinkedHashMap<Long, String> categories = new LinkedHashMap<>();
            try (Cursor cursor = resolver.query(CategoryColumns.CONTENT_URI, new String[] {"_id", "name"}, null, null, "sort_order ASC")) {
                while (cursor != null && cursor.moveToNext()) {
                    categories.put(cursor.getLong(0), cursor.getString(1));
                }
            }
            BackgroundExecutor.mainHandler.post(() -> showCategories(categories));
        });
    }

    /** The default tab (every alarm) and one tab per category; a long press on one edits it. */
    public void showCategories(Map<Long, String> categories) {
        if (tabBinding == null || !isAdded()) {
            return;
        }
        TabLayout tabLayout = tabBinding.tabLayout;
        if (!categories.containsKey(selectedCategoryId)) {
            selectedCategoryId = 0;
        }
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_default).setTag(0L), selectedCategoryId == 0);
        for (Map.Entry<Long, String> category : categories.entrySet()) {
            TabLayout.Tab tab = tabLayout.newTab().setText(category.getValue()).setTag(category.getKey());
            tabLayout.addTab(tab, selectedCategoryId == category.getKey());
            long id = category.getKey();
            String name = category.getValue();
            tab.view.setOnLongClickListener(v -> {
                showCategoryActions(id, name);
                return true;
            });
        }
    }

    /** Rename or delete a category. */
    public void showCategoryActions(long categoryId, String name) {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(name)
                .setItems(new CharSequence[] {getString(R.string.category_rename), getString(R.string.category_delete)}, (dialog, which) -> {
                    if (which == 0) {
                        showCategoryNameDialog(categoryId, name);
                    } else {
                        showCategoryDeleteDialog(categoryId, name);
                    }
                })
                .show();
    }

    /** The name of a new category (id -1) or the new name of one. */
    public void showCategoryNameDialog(long categoryId, String name) {
        EditText input = new EditText(requireContext());
        input.setId(R.id.category_name_input);
        input.setHint(R.string.category_name_hint);
        input.setText(name);
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(categoryId == -1 ? R.string.category_add_title : R.string.category_rename_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String newName = input.getText().toString().trim();
                    if (!newName.isEmpty()) {
                        sendCategoryResult(categoryId, 1, newName);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Deleting a category deletes its alarms too, or keeps them. */
    public void showCategoryDeleteDialog(long categoryId, String name) {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.category_delete_title)
                .setMessage(name)
                .setPositiveButton(R.string.category_delete_alarms, (dialog, which) -> {
                    deleteAlarmsWithCategory = true;
                    sendCategoryResult(categoryId, 2, name);
                })
                .setNegativeButton(R.string.category_keep_alarms, (dialog, which) -> {
                    deleteAlarmsWithCategory = false;
                    sendCategoryResult(categoryId, 2, name);
                })
                .show();
    }

    private void sendCategoryResult(long categoryId, int action, String name) {
        Bundle result = new Bundle();
        result.putLong("result_category_id", categoryId);
        result.putInt("result_action", action);
        result.putString("result_category_name", name);
        getChildFragmentManager().setFragmentResult(CATEGORY_REQUEST_KEY, result);
    }

    /** The FAB adds an alarm: it opens the time picker, whose time makes the new alarm. */
    @Override
    public void setupFab(ImageView fab) {
        fab.setVisibility(View.VISIBLE);
        fab.setImageResource(R.drawable.ic_fab_add_alarm);
        fab.setContentDescription(getString(R.string.add_alarm));
        fab.setOnClickListener(v -> {
            // No alarm is selected, so the picked time creates a new alarm.
            adapterContext.selectedAlarm = null;
            Calendar now = Calendar.getInstance();
            TimePickerUtils.showTimePicker(this, "alarm_time_picker_dialog", now.get(Calendar.HOUR_OF_DAY),
                    now.get(Calendar.MINUTE), PreferenceUtils.getTimePickerStyle(prefs));
        });
        // A long press asks for a delay instead; the new alarm rings that far from now.
        fab.setOnLongClickListener(v -> {
            adapterContext.selectedAlarm = null;
            ClockUtils.addFragment(getChildFragmentManager(), new AlarmDelayDialog(), AlarmDelayDialog.TAG);
            return true;
        });
    }

    /** How the category tab bar is drawn: as a rounded card, or with a border. */
    public static final class FabState {
        public boolean cardStyle;
        public boolean borderStyle;
    }

    public final FabState fabState = new FabState();
    /** The tab bar's own selection indicator, kept while a card or border style hides it. */
    public Drawable defaultTabIndicator;
    /** Shows the alarms of the selected category tab. */
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            long id = (Long) tab.getTag();
            if (id != selectedCategoryId) {
                selectedCategoryId = id;
                loadAlarms();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /** Draws the tab's label in the list's typeface. */
    public void styleTab(TabLayout.Tab tab) {
        tab.view.post(() -> {
            for (int i = 0; i < tab.view.getChildCount(); i++) {
                if (tab.view.getChildAt(i) instanceof TextView) {
                    ((TextView) tab.view.getChildAt(i)).setTypeface(typeface);
                }
            }
        });
    }

    /** A selected tab is read out as selected. */
    public void updateTabSelection(TabLayout.Tab tab, boolean selected) {
        tab.view.setSelected(selected);
    }

    /** A long press on a category tab (not the default one) offers to rename or delete it. */
    public void setupTabView(TabLayout.Tab tab) {
        long id = (Long) tab.getTag();
        if (id != 0L) {
            String name = String.valueOf(tab.getText());
            tab.view.setOnLongClickListener(v -> {
                showCategoryActions(id, name);
                return true;
            });
        }
    }

    /** A tap on the list (TouchGestureListener kind 0) takes the focus and the keyboard off the search field. */
    public void handleTap() {
        if (isSearchFocused) {
            View focused = requireActivity().getCurrentFocus();
            ContextCompat.getSystemService(requireContext(), InputMethodManager.class).hideSoftInputFromWindow(focused.getWindowToken(), 0);
            focused.clearFocus();
        }
    }

    /** Reloads the rows so that the alarm to scroll to comes into view. */
    public final ViewUpdater viewUpdater = new ViewUpdater(this);

    /** Shows the category tab with this id; its selection listener loads that category's alarms. */
    public void select(long categoryId) {
        TabLayout tabLayout = tabBinding.tabLayout;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if ((Long) tab.getTag() == categoryId) {
                tab.select();
                return;
            }
        }
    }
}
