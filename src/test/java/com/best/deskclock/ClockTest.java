/*
 * Robolectric tests of the Clock tab's city rows, the city picker's search and city notes, run
 * under a pinned default zone and device clock. fixTheClock() sets both before each test and
 * restoreZone() puts the saved zone back. Cities are chosen by clicking rows in
 * CitySelectionActivity, which the tab's button starts; the tab is then paused and resumed so it
 * reloads the selection, and rows() lays out the RecyclerView and reads each row's name, offset
 * and visible note as one string.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.settings.SettingsActivity;
import com.best.deskclock.worldclock.CitySelectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    /**
     * Kept so the zone changed by this class, including the switch inside one test, does not leak
     * into other test classes.
     */
    private TimeZone savedZone;

    @Before
    public void fixTheClock() {
        savedZone = TimeZone.getDefault();
        // Local time is UTC, Monday 2024-01-15 10:00 on the device clock; Tokyo and Kolkata keep
        // no daylight saving, so their offsets hold at any date.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Fixes the time the device clock reports, which the clock text and date assertions depend
        // on.
        SystemClock.setCurrentTimeMillis(1705312800000L);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** The texts of the Clock tab's city rows: name, offset and (when shown) note. */
    private static List<String> rows(DeskClock activity) {
        RecyclerView list = activity.findViewById(R.id.cities);
        // Measuring and laying out at a fixed 1080 by 2000 makes the RecyclerView create its rows,
        // so getChildCount counts the rows that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView note = row.findViewById(R.id.city_note);
            // Each entry reads "name | offset", with " | note" appended only while the note view
            // is visible.
            rows.add(((TextView) row.findViewById(R.id.city_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.city_offset)).getText()
                    + (note.getVisibility() == View.VISIBLE ? " | " + note.getText() : ""));
        }
        return rows;
    }

    private static ActivityController<CitySelectionActivity> openCities(DeskClock activity) {
        activity.binding.fab.performClick();
        // The tab's floating button must start CitySelectionActivity; the test builds that
        // activity from the same intent so it opens as the app would.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CitySelectionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CitySelectionActivity.class, started).setup();
    }

    private static List<String> shownCities(CitySelectionActivity cities) {
        ListView list = cities.findViewById(R.id.city_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return names;
    }

    private static void tapCity(CitySelectionActivity cities, String name) {
        ListView list = cities.findViewById(R.id.city_list);
        List<String> shown = shownCities(cities);
        for (int i = 0; i < shown.size(); i++) {
            // Shown texts carry a prefix before the city name, so a match is any text ending in a
            // space and the name.
            if (shown.get(i).endsWith(" " + name)) {
                // Clicks the row as the list would, with the position also used as the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Fails with the full list when the city is absent, so a missing or renamed city is
        // visible in the message.
        throw new AssertionError(name + " not listed in " + shown);
    }

    @Test
    public void selectedCitiesShowOnTheClockTabWithTheirOffsetsAndUncheckingRemovesOne() {
        ActivityController<DeskClock> controller = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        DeskClock activity = controller.get();
        assertEquals("Cities", activity.binding.fab.getContentDescription().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.digital_clock).getVisibility());
        assertEquals("Monday, January 15", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        // No city rows exist before any city is selected.
        assertEquals(List.of(), rows(activity));

        ActivityController<CitySelectionActivity> cities = openCities(activity);
        tapCity(cities.get(), "Tokyo");
        tapCity(cities.get(), "Kolkata");
        cities.pause().stop().destroy();
        // Pausing and resuming the tab makes it pick up the cities selected in the other activity.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Calendar reads the host's clock under Robolectric, so the day may be the next one.
        List<String> rows = rows(activity);
        assertEquals(2, rows.size());
        // With local time in UTC, Kolkata at UTC+5:30 shows "5 h 30 min ahead" and Tokyo at UTC+9
        // shows "9 hours ahead"; a whole-hour offset uses the longer wording.
        assertTrue(rows.get(0), rows.get(0).matches("Kolkata \\| (Tomorrow, )?5 h 30 min ahead"));
        assertTrue(rows.get(1), rows.get(1).matches("Tokyo \\| (Tomorrow, )?9 hours ahead"));

        cities = openCities(activity);
        tapCity(cities.get(), "Tokyo");
        cities.pause().stop().destroy();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        rows = rows(activity);
        assertEquals(1, rows.size());
        // Unchecking Tokyo in the picker removes its row and leaves only Kolkata.
        assertTrue(rows.get(0), rows.get(0).startsWith("Kolkata | "));
    }

    @Test
    public void searchIgnoresCaseAndAccentsAndAnUnmatchedQueryListsNone() {
        CitySelectionActivity cities = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
        // The window insets pad the screen's top and the list's bottom (MultiTypeCallback kind 12).
        androidx.core.view.ViewCompat.dispatchApplyWindowInsets(cities.binding.root,
                new androidx.core.view.WindowInsetsCompat.Builder().setInsets(
                        androidx.core.view.WindowInsetsCompat.Type.systemBars(),
                        androidx.core.graphics.Insets.of(0, 30, 0, 40)).build());
        // The top padding equals the 30-pixel top inset, while the list's bottom padding is more
        // than the 40-pixel bottom inset alone.
        assertEquals(30, cities.binding.root.getPaddingTop());
        assertTrue(cities.binding.cityList.getPaddingBottom() > 40);
        assertTrue(shownCities(cities).size() >= 40);
        SearchView search = cities.findViewById(R.id.search_view);

        // The query has no accents and is partial, yet matches exactly one city whose shown name
        // has them; the next query shows case is ignored too.
        search.setQuery("sao pa", false);
        assertEquals(List.of("\uD83C\uDDE7\uD83C\uDDF7  São Paulo"), shownCities(cities));
        search.setQuery("ZURICH", false);
        assertEquals(List.of("\uD83C\uDDE8\uD83C\uDDED  Zürich"), shownCities(cities));

        search.setQuery("Atlantis", false);
        assertEquals(List.of(), shownCities(cities));
        // An unmatched query empties the list and shows the empty-result view.
        assertEquals(View.VISIBLE, cities.findViewById(R.id.no_cities_found).getVisibility());
    }

    private static SharedPreferences prefs() {
        return DeskClockApplication.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Depth-first search that returns the first EditText found, or null; the loop condition stops
     * at once for views that are not groups.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aNoteWrittenOnARowIsShownOnIt() {
        // Tokyo is the only selected city, so row 0 is its row.
        prefs().edit().putStringSet("key_selected_cities", java.util.Set.of("Asia/Tokyo")).commit();
        ActivityController<DeskClock> main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        DeskClock activity = main.get();
        TextView clock = activity.findViewById(R.id.digital_clock);
        assertEquals("10:00 AM", clock.getText().toString());
        // The user switches city notes and seconds on in the settings, and comes back.
        SettingsActivity.SettingsFragment settings = SettingsTest.fragment(SettingsTest.openSettings(activity).get());
        // The tab is paused and stopped while the settings change, and restart and resume make it
        // apply them, so the clock then shows seconds.
        main.pause().stop();
        settings.findPreference("key_enable_city_note").performClick();
        settings.findPreference("key_display_clock_seconds").performClick();
        main.restart().resume();
        assertEquals("10:00:00 AM", clock.getText().toString());
        RecyclerView list = activity.findViewById(R.id.cities);
        // Called only to lay the list out, so row 0 exists to be clicked.
        rows(activity);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment clockTab = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The note dialog belongs to the clock tab's child fragment manager under this tag.
        DialogFragment noteDialog = (DialogFragment) clockTab.getChildFragmentManager().findFragmentByTag("city_note_dialog");
        AlertDialog dialog = (AlertDialog) noteDialog.requireDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("  Call Aiko  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The row ends with the note without its surrounding spaces, while the stored preference
        // keeps the text exactly as typed.
        assertTrue(rows(activity).get(0), rows(activity).get(0).endsWith(" | Call Aiko"));
        assertEquals("  Call Aiko  ", prefs().getString("key_city_note_Asia/Tokyo", null));
    }

    @Test
    public void offsetsBehindInMinutesOrNoneAndBlankNotesHidden() {
        // Three cities, notes switched on, a whitespace-only note for Kolkata and the analog clock
        // style, all written before the activity starts.
        prefs().edit().putStringSet("key_selected_cities", java.util.Set.of("Asia/Tokyo", "Asia/Kolkata", "Asia/Kathmandu"))
                .putBoolean("key_enable_city_note", true).putString("key_city_note_Asia/Kolkata", "   ")
                .putString("key_clock_style", "analog").commit();
        // Local time moves to Kathmandu, UTC+5:45, so the other offsets become odd minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
        DeskClock activity = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.analog_clock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.digital_clock).getVisibility());

        List<String> rows = rows(activity);
        RecyclerView list = activity.findViewById(R.id.cities);
        // The city in the local zone has no offset shown.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.city_offset).getVisibility());
        // Kolkata is UTC+5:30, so it is 15 minutes behind; its whitespace note is not shown, as
        // the pattern has no note part.
        assertTrue(rows.get(1), rows.get(1).matches("Kolkata \\| (Yesterday, )?15 minutes behind"));
        // Tokyo is UTC+9, so it is 3 h 15 min ahead of UTC+5:45.
        assertTrue(rows.get(2), rows.get(2).matches("Tokyo \\| (Tomorrow, )?3 h 15 min ahead"));
    }
}
