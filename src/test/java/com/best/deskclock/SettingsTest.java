package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.MultiSelectListPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.settings.SettingsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens the settings from the main screen's menu, as a user does. */
    static ActivityController<SettingsActivity> openSettings(DeskClock deskClock) {
        assertTrue(shadowOf(deskClock).clickMenuItem(R.id.menu_item_settings));
        Intent started = shadowOf(deskClock).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup();
    }

    static SettingsActivity.SettingsFragment fragment(SettingsActivity activity) {
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void hiddenTabLeavesTheMainScreen() {
        ActivityController<DeskClock> main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        SettingsActivity settings = openSettings(main.get()).get();
        MultiSelectListPreference tabs = fragment(settings).findPreference("key_tab_visibility");
        assertEquals("Visible tabs", tabs.getTitle().toString());
        // What the preference's dialog does when the user unticks Timers and confirms.
        Set<String> chosen = new HashSet<>(Arrays.asList("alarm", "clock", "stopwatch"));
        assertTrue(tabs.callChangeListener(chosen));
        tabs.setValues(chosen);
        settings.finish();

        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabLayout = main.get().findViewById(R.id.tabs);
        assertEquals(3, tabLayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertFalse("Timers".contentEquals(tabLayout.getTabAt(i).getText()));
        }
    }

    @Test
    public void timeFormatSwitchIsStoredWhereTheScreensReadIt() {
        ActivityController<DeskClock> main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        SettingsActivity settings = openSettings(main.get()).get();
        SwitchPreferenceCompat format = fragment(settings).findPreference("key_24_hour_format");
        boolean before = PreferenceUtils.is24HourFormat(fragment(settings).prefs);
        assertEquals(before, format.isChecked());
        fragment(settings).getListView().measure(0, 0);
        format.performClick();
        assertEquals(!before, PreferenceUtils.is24HourFormat(fragment(settings).prefs));
    }

    @Test
    public void backupThenRestoreBringsTheOldValuesBack() throws Exception {
        ActivityController<DeskClock> main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        SettingsActivity.SettingsFragment settings = fragment(openSettings(main.get()).get());
        settings.prefs.edit().putBoolean("key_24_hour_format", true)
                .putStringSet("key_tab_visibility", new HashSet<>(Arrays.asList("clock", "timer"))).commit();
        // The document the system's picker hands back.
        Uri backup = Uri.parse("content://com.android.externalstorage.documents/document/backup.zip");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(settings.requireContext().getContentResolver()).registerOutputStream(backup, written);
        settings.backupSettings(settings.requireContext(), backup);
        shadowOf(settings.requireContext().getContentResolver()).registerInputStream(backup, new ByteArrayInputStream(written.toByteArray()));

        settings.prefs.edit().putBoolean("key_24_hour_format", false).putString("key_week_start", "2").commit();
        settings.resetPreferences(settings.requireContext());
        settings.restorePreferences(settings.requireContext(), backup);
        assertTrue(PreferenceUtils.is24HourFormat(settings.prefs));
        assertEquals(new HashSet<>(Arrays.asList("clock", "timer")), PreferenceUtils.getVisibleTabs(settings.prefs));
        assertFalse(settings.prefs.contains("key_week_start"));
    }

    @Test
    public void aDocumentThatIsNoBackupRestoresNothing() throws Exception {
        ActivityController<DeskClock> main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        SettingsActivity.SettingsFragment settings = fragment(openSettings(main.get()).get());
        File notes = new File(settings.requireContext().getCacheDir(), "notes.zip");
        Files.write(notes.toPath(), "not a zip".getBytes());
        settings.prefs.edit().putString("key_week_start", "2").commit();
        assertThrows(IOException.class, () -> settings.restorePreferences(settings.requireContext(), Uri.fromFile(notes)));
        assertEquals("2", settings.prefs.getString("key_week_start", null));
    }
}
