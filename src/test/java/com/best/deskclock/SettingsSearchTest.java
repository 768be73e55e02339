/*
 * Checks the settings search. Expanding the toolbar's search item puts the settings fragment into
 * search mode. Each query, typed into the SearchView or passed straight to applySearchQuery, hides
 * the rows whose title or summary lacks it and keeps the categories that hold a match.
 */
package com.best.deskclock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.preference.Preference;

import com.best.deskclock.settings.SettingsActivity;
import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlarmScreen;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsSearchTest {

    /**
     * Reads a row's visibility after filtering. An unknown key makes findPreference return null,
     * so the test fails with a NullPointerException rather than a false.
     */
    private static boolean shown(SettingsActivity.SettingsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        return preference.isVisible();
    }

    /** Settings opened from the main menu: the toolbar's search item filters the settings by title. */
    @Test
    public void searchItemFiltersTheSettings() {
        DeskClock deskClock = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity settings = SettingsTest.openSettings(deskClock).get();
        // Runs what is queued on the main looper before the toolbar and its menu are read.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialToolbar toolbar = settings.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.menu_settings_search);
        assertNotNull(search);
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_about));
        SettingsActivity.SettingsFragment fragment = SettingsTest.fragment(settings);

        // expandActionView returns true when the item expands, and the fragment's searchExpanded
        // flag follows it.
        assertTrue(search.expandActionView());
        assertTrue(fragment.searchExpanded);
        SearchView searchView = (SearchView) search.getActionView();
        // Passing false sets the text without submitting it. The matching rows stay, with their
        // Alarms category as their parent, while categories with no match, such as Interface, are
        // hidden whole.
        searchView.setQuery("Vibration", false);
        assertTrue(shown(fragment, "key_alarm_vibration_start_delay"));
        assertTrue(shown(fragment, "key_vibration_pattern"));
        assertTrue(shown(fragment, "key_alarms_category"));
        assertFalse(shown(fragment, "key_24_hour_format"));
        assertFalse(shown(fragment, "key_interface_category"));
        assertFalse(shown(fragment, "key_backup_settings"));

        // A word no title or summary holds leaves nothing shown.
        searchView.setQuery("zzqx", false);
        assertFalse(shown(fragment, "key_alarm_vibration_start_delay"));
        assertFalse(shown(fragment, "key_alarms_category"));
        assertFalse(shown(fragment, "key_about"));

        // Collapsing the item leaves search mode: every setting shows again.
        search.collapseActionView();
        assertFalse(fragment.searchExpanded);
        assertTrue(shown(fragment, "key_24_hour_format"));
        assertTrue(shown(fragment, "key_about"));
    }

    /** The rows of the Interface category and of the alarm settings are found too. */
    @Test
    public void searchFindsTheInterfaceAndAlarmDefaultRows() {
        // Here the query goes straight to applySearchQuery, with no toolbar or SearchView
        // involved.
        SettingsActivity.SettingsFragment fragment = SettingsTest.fragment(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        fragment.applySearchQuery("fab");
        assertTrue(shown(fragment, "key_central_fab_size"));
        assertTrue(shown(fragment, "key_side_fab_size"));
        assertFalse(shown(fragment, "key_tab_to_display"));
        // The alarm defaults screen has its own applySearchQuery: snooze duration matches and the
        // dismiss button row does not.
        AlarmScreen screen = ConfirmDefaultsTest.open();
        screen.applySearchQuery("snooze");
        assertTrue(screen.findPreference("key_alarm_snooze_duration").isVisible());
        assertFalse(screen.findPreference("key_display_dismiss_button").isVisible());
    }

    /** Summaries count too, ignoring case; an empty query shows everything. */
    @Test
    public void summaryMatchesAndEmptyQuery() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = SettingsTest.fragment(settings);
        String summary = fragment.findPreference("key_backup_settings").getSummary().toString();
        // Upper-casing the backup row's own summary checks that matching ignores case and that a
        // summary match alone keeps a row.
        fragment.applySearchQuery(summary.toUpperCase());
        assertTrue(shown(fragment, "key_backup_settings"));
        assertFalse(shown(fragment, "key_24_hour_format"));
        // A query of spaces only counts as empty and brings back the rows hidden just before.
        fragment.applySearchQuery("   ");
        assertTrue(shown(fragment, "key_24_hour_format"));
        assertTrue(shown(fragment, "key_backup_settings"));
    }
}
