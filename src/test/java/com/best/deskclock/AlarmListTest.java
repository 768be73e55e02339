/*
 * Robolectric tests of the alarm tab of DeskClock. Each test writes alarms straight to the content
 * provider, scheduling the enabled ones, then launches the activity on its first tab. From there
 * it drives the list's switches, dismiss buttons, snackbar, search, category tabs and drag
 * callback. Results are checked against the adapter, the stored rows and the shadow alarm
 * manager's scheduled alarms. Work moves between the main looper and a background executor, so
 * interactions are followed by settle() before asserting. list() lays the recycler view out at a
 * fixed size so its child rows exist to inspect.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.alarms.AlarmStateManager;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.Alarm;
import unnamed.AlarmSettings;
import unnamed.BackgroundExecutor;
import unnamed.CategoryColumns;
import unnamed.DaysOfWeek;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    /**
     * JUnit builds a new instance for each test, so these fields are fetched again for every test.
     * The shadow alarm manager lets tests count what is currently scheduled with the system.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
    private final ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));

    /** Stores an alarm as the alarm editor saves one: the row, then its scheduled occurrence. */
    private Alarm save(int hour, int minutes, String label, boolean enabled) {
        Alarm alarm = new Alarm();
        alarm.hour = hour;
        alarm.minutes = minutes;
        alarm.label = label;
        alarm.enabled = enabled;
        return save(alarm);
    }

    /** Stores the alarm, and schedules its next occurrence when it is enabled. */
    private Alarm save(Alarm alarm) {
        // A disabled alarm gets only its row and never reaches the alarm manager, so
        // scheduled-alarm counts in the tests reflect enabled alarms alone.
        alarm.insert(context.getContentResolver());
        if (alarm.enabled) {
            // The occurrence is computed from the current time, so it is the alarm's next ring
            // after now.
            AlarmSettings instance = alarm.createInstanceAfter(Calendar.getInstance());
            instance.insert(context.getContentResolver());
            AlarmStateManager.registerInstance(context, prefs, instance, true);
        }
        return alarm;
    }

    /**
     * Alternates idling the main looper with waiting, through get(), until the background executor
     * has run an empty task. Three rounds let main-thread work that hands off to the executor,
     * which then posts back, run through; the last idle delivers what the final round posted.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BackgroundExecutor.executor.submit(() -> { }).get();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Performs the activity's full setup with the launcher intent; selecting the first tab shows
     * the alarm list these tests query, and settle() lets the alarms load.
     */
    static DeskClock launch() throws Exception {
        DeskClock activity = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
        settle();
        return activity;
    }

    /**
     * A RecyclerView creates child rows only once measured and laid out; an exact 1080x1920 box
     * makes getChildAt(i) return the visible rows in adapter order. The scroll test relies on this
     * box being too small for fifteen rows.
     */
    private static RecyclerView list(DeskClock activity) {
        RecyclerView list = activity.findViewById(R.id.alarms_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The view with that id inside the row must be a TextView, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabListsTheStoredAlarmsAndCountsDownToTheNextOne() throws Exception {
        // Only Work is enabled, so it alone sets the countdown in the header; Gym is stored
        // without a schedule.
        save(7, 30, "Work", true);
        save(21, 5, "Gym", false);
        DeskClock activity = launch();

        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Work", text(first, R.id.alarm_label));
        // startsWith leaves room for whatever follows the time in the clock view; the message
        // shows the actual text on failure.
        assertTrue(text(first, R.id.digital_clock), text(first, R.id.digital_clock).startsWith("7:30"));
        assertTrue(((MaterialSwitch) first.findViewById(R.id.on_off_button)).isChecked());
        View second = list.getChildAt(1);
        assertEquals("Gym", text(second, R.id.alarm_label));
        assertFalse(((MaterialSwitch) second.findViewById(R.id.on_off_button)).isChecked());
        String header = ((TextView) activity.findViewById(R.id.remaining_time)).getText().toString();
        assertTrue(header, header.startsWith("Next alarm in"));
        // The FAB adds alarms (AlarmEditTest).
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
    }

    @Test
    public void theSwitchStoresTheAlarmAndItsSchedule() throws Exception {
        Alarm alarm = save(6, 0, "Early", true);
        DeskClock activity = launch();
        // One enabled alarm gives exactly one scheduled entry after launch.
        assertEquals(1, alarmManager.getScheduledAlarms().size());

        ((MaterialSwitch) list(activity).getChildAt(0).findViewById(R.id.on_off_button)).performClick();
        settle();
        assertFalse(Alarm.getAlarm(context.getContentResolver(), alarm.id).enabled);
        assertEquals(0, alarmManager.getScheduledAlarms().size());

        ((MaterialSwitch) list(activity).getChildAt(0).findViewById(R.id.on_off_button)).performClick();
        settle();
        assertTrue(Alarm.getAlarm(context.getContentResolver(), alarm.id).enabled);
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void dismissingADeleteAfterUseAlarmDeletesItAndUndoBringsItBack() throws Exception {
        // An hour ahead makes the occurrence upcoming, which is when the row offers a preemptive
        // dismiss; deleteAfterUse makes that button read "Dismiss and delete".
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.HOUR_OF_DAY, 1);
        Alarm alarm = new Alarm();
        alarm.hour = soon.get(Calendar.HOUR_OF_DAY);
        alarm.minutes = soon.get(Calendar.MINUTE);
        alarm.label = "Once";
        alarm.enabled = true;
        alarm.deleteAfterUse = true;
        save(alarm);
        DeskClock activity = launch();

        TextView dismiss = list(activity).getChildAt(0).findViewById(R.id.preemptive_dismiss_button);
        assertEquals(View.VISIBLE, dismiss.getVisibility());
        assertEquals("Dismiss and delete", dismiss.getText().toString());
        // Dismissing a delete-after-use alarm removes the row, the stored alarm and its schedule.
        dismiss.performClick();
        settle();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(0, Alarm.getAlarms(context.getContentResolver(), null).size());
        assertEquals(0, alarmManager.getScheduledAlarms().size());

        // The Undo button is the snackbar's action view, looked up by the Material library's own
        // id.
        View undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(undo);
        assertEquals("Undo", ((TextView) undo).getText().toString());
        // Undo stores the alarm again under the same label and restores its single schedule.
        undo.performClick();
        settle();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Once", text(list(activity).getChildAt(0), R.id.alarm_label));
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void dismissingAnUpcomingWeeklyAlarmMovesItsRowAndHeaderOnAtOnce() throws Exception {
        // 75 minutes ahead puts the header at one hour and fifteen minutes, so it contains "1
        // hour".
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 75);
        Alarm alarm = new Alarm();
        alarm.hour = soon.get(Calendar.HOUR_OF_DAY);
        alarm.minutes = soon.get(Calendar.MINUTE);
        // Repeats on the weekday of that occurrence only, so after dismissing it the next ring is
        // the same weekday a week later.
        alarm.daysOfWeek = new DaysOfWeek(DaysOfWeek.bitOf(soon.get(Calendar.DAY_OF_WEEK)));
        alarm.enabled = true;
        save(alarm);
        DeskClock activity = launch();
        TextView header = activity.findViewById(R.id.remaining_time);
        assertTrue(header.getText().toString(), header.getText().toString().contains("1 hour"));

        TextView dismiss = list(activity).getChildAt(0).findViewById(R.id.preemptive_dismiss_button);
        assertEquals("Dismiss", dismiss.getText().toString());
        dismiss.performClick();
        // settle() runs twice here, giving the dismissal's main-thread and background steps more
        // rounds than a single settle() provides.
        settle();
        settle();
        // Without leaving the tab: the next occurrence is a week away, and no Dismiss is offered.
        assertEquals(View.GONE, list(activity).getChildAt(0).findViewById(R.id.preemptive_dismiss_button).getVisibility());
        assertTrue(header.getText().toString(), header.getText().toString().startsWith("Next alarm in 7 days"));
    }

    @Test
    public void searchFindsLabelsIgnoringCaseAndAccents() throws Exception {
        // The accented é with mixed case checks that the filter folds both case and accents.
        save(8, 0, "Café Matin", false);
        save(9, 0, "Gym", false);
        DeskClock activity = launch();

        MenuItem search = activity.binding.toolbar.getMenu().findItem(R.id.menu_alarm_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        // setQuery with submit false filters as the text changes, and the count is asserted with
        // no settle() in between.
        searchView.setQuery("CAFE", false);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Café Matin", text(list(activity).getChildAt(0), R.id.alarm_label));

        // A query matching nothing empties the adapter and shows the empty view.
        searchView.setQuery("nothing like it", false);
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarms_empty_view).getVisibility());
        // A blank query, or closing the search, shows every alarm again.
        searchView.setQuery("  ", false);
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Collapsing the search with a query still set must drop the filter, so both alarms
        // return.
        searchView.setQuery("gym", false);
        search.collapseActionView();
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    /**
     * Fills the name field of the most recent dialog, confirms it with the positive button and
     * settles; used both for creating and for renaming a category.
     */
    private static void nameDialog(String name) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.category_name_input)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static TabLayout categoryTabs(DeskClock activity) {
        return activity.findViewById(R.id.alarm_category_tabs);
    }

    @Test
    public void aNewCategoryFiltersTheListAndCanBeRenamedAndDeleted() throws Exception {
        Alarm kept = save(8, 0, "Kept", false);
        DeskClock activity = launch();
        // Before any category is created there is only the default tab.
        assertEquals(1, categoryTabs(activity).getTabCount());

        activity.findViewById(R.id.add_category_button).performClick();
        nameDialog("Work");
        TabLayout tabs = categoryTabs(activity);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Work", tabs.getTabAt(1).getText().toString());
        // The new category is selected, and no alarm is in it yet.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(0, list(activity).getAdapter().getItemCount());

        // Each category tab carries its category id as a Long tag.
        long work = (Long) tabs.getTabAt(1).getTag();
        // The alarm is moved into Work by rewriting its categoryIds column straight through the
        // provider, with the ids joined by Alarm.joinCategoryIds.
        ContentValues values = new ContentValues();
        values.put("categoryIds", Alarm.joinCategoryIds(new long[] {work}));
        context.getContentResolver().update(android.content.ContentUris.withAppendedId(unnamed.AlarmColumns.CONTENT_URI, kept.id), values, null, null);
        // Other keeps the default categories, so only the default tab should list it.
        save(9, 0, "Other", false);
        // The default tab lists every alarm, Kept and Other alike.
        tabs.getTabAt(0).select();
        settle();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        categoryTabs(activity).getTabAt(1).select();
        settle();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Kept", text(list(activity).getChildAt(0), R.id.alarm_label));

        // A long press renames it.
        categoryTabs(activity).getTabAt(1).view.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        nameDialog("Office");
        assertEquals("Office", categoryTabs(activity).getTabAt(1).getText().toString());

        // Deleting it while keeping its alarms puts them back in the default category.
        categoryTabs(activity).getTabAt(1).view.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(1, categoryTabs(activity).getTabCount());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // A category id of 0 marks the default category.
        assertEquals(0, Alarm.getAlarm(context.getContentResolver(), kept.id).categoryIds[0]);
    }

    @Test
    public void deletingACategoryWithItsAlarmsDeletesThemAndTheirSchedule() throws Exception {
        DeskClock activity = launch();
        activity.findViewById(R.id.add_category_button).performClick();
        nameDialog("Trips");
        long trips = (Long) categoryTabs(activity).getTabAt(1).getTag();
        // Built and scheduled like save(), but with its category set before the insert so it is
        // created inside Trips.
        Alarm alarm = new Alarm();
        alarm.hour = 5;
        alarm.enabled = true;
        alarm.categoryIds = new long[] {trips};
        alarm.insert(context.getContentResolver());
        AlarmSettings instance = alarm.createInstanceAfter(Calendar.getInstance());
        instance.insert(context.getContentResolver());
        AlarmStateManager.registerInstance(context, prefs, instance, true);
        assertEquals(1, alarmManager.getScheduledAlarms().size());

        categoryTabs(activity).getTabAt(1).view.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, Alarm.getAlarms(context.getContentResolver(), null).size());
        assertEquals(0, alarmManager.getScheduledAlarms().size());
        // With Trips deleted the categories table holds no rows, so the default category is not
        // stored there.
        try (android.database.Cursor categories = context.getContentResolver().query(CategoryColumns.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, categories.getCount());
        }
    }

    @Test
    public void anEmptyCategoryNameCreatesNothing() throws Exception {
        DeskClock activity = launch();
        activity.findViewById(R.id.add_category_button).performClick();
        // A name of spaces only adds no tab.
        nameDialog("   ");
        assertEquals(1, categoryTabs(activity).getTabCount());
    }

    @Test
    public void draggingARowStoresTheNewOrderAndTheFirstRowStaysPinned() throws Exception {
        save(6, 0, "First", true);
        save(7, 0, "Second", true);
        save(8, 0, "Third", true);
        DeskClock activity = launch();
        RecyclerView list = list(activity);
        // The fragment is found among the activity's fragments to reach its drag callback, whose
        // methods are then called directly instead of simulating a touch drag.
        unnamed.AlarmListFragment fragment = (unnamed.AlarmListFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof unnamed.AlarmListFragment).findFirst().get();
        androidx.recyclerview.widget.ItemTouchHelper.Callback drag = fragment.dragCallback;
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(2);

        // The pinned first row can be neither dragged nor passed.
        assertEquals(0, drag.getMovementFlags(list, first));
        assertFalse(drag.onMove(list, second, first));

        // Moving Third onto Second is accepted; clearView ends the drag and stores the order, and
        // loadAlarms reads it back so the rows show the stored order.
        assertTrue(drag.onMove(list, third, second));
        drag.clearView(list, third);
        fragment.loadAlarms();
        settle();
        list = list(activity);
        assertEquals("First", text(list.getChildAt(0), R.id.alarm_label));
        assertEquals("Third", text(list.getChildAt(1), R.id.alarm_label));
        assertEquals("Second", text(list.getChildAt(2), R.id.alarm_label));
    }

    @Test
    public void aScrollRequestBringsTheAlarmIntoView() throws Exception {
        Alarm last = null;
        // Fifteen alarms, 6:00 through 20:00, are more than the 1920-pixel list shows, so position
        // 14 has no view holder at first.
        for (int i = 0; i < 15; i++) {
            last = save(6 + i, 0, "Alarm " + i, false);
        }
        DeskClock activity = launch();
        assertEquals(null, list(activity).findViewHolderForAdapterPosition(14));
        android.os.Bundle request = new android.os.Bundle();
        request.putLong("scroll_to_alarm_id", last.id);
        // The fragment result carries the alarm id under scroll_to_alarm_id; once settled, the
        // list has scrolled far enough for position 14 to be bound.
        activity.getSupportFragmentManager().setFragmentResult(unnamed.AlarmListFragment.SCROLL_REQUEST_KEY, request);
        settle();
        assertNotNull(list(activity).findViewHolderForAdapterPosition(14));

        // An alarm taken out of every category, asked for from a category's tab, shows in the
        // default tab, which lists every alarm.
        activity.findViewById(R.id.add_category_button).performClick();
        // Creating Work selects its tab, so the next request is made from a category tab.
        nameDialog("Work");
        Alarm loose = new Alarm();
        // An empty categoryIds array leaves this alarm in no category at all.
        loose.categoryIds = new long[0];
        request.putLong("scroll_to_alarm_id", save(loose).id);
        activity.getSupportFragmentManager().setFragmentResult(unnamed.AlarmListFragment.SCROLL_REQUEST_KEY, request);
        settle();
        // The request switches back to the default tab, which lists all 16 alarms: the fifteen
        // saved earlier plus the loose one.
        assertEquals(0, categoryTabs(activity).getSelectedTabPosition());
        assertEquals(16, list(activity).getAdapter().getItemCount());
    }
}
