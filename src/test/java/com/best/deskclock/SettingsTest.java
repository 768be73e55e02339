/*
 * Drives the settings screen as a user reaches it, from the main screen's menu, and checks that
 * each setting changed there reaches the screen that reads it: visible tabs, time format, the tab
 * shown at start, FAB sizes, alarm card shapes, the font and the language. Most tests change a
 * value, then resume or rebuild DeskClock and inspect its views. Others cover backup and restore
 * through content-resolver streams, the first-start greeting and its Back dialog, and the locale
 * helpers. openSettings and fragment are also used by SettingsSearchTest.
 */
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
import unnamed.Alarm;
import unnamed.BackgroundExecutor;
import unnamed.ClockUtils;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.setup.FirstLaunch;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens the settings from the main screen's menu, as a user does. */
    static ActivityController<SettingsActivity> openSettings(DeskClock deskClock) {
        // The started activity is taken from the shadow's queue rather than launched. It is then
        // built with that same intent, so whatever the intent carries reaches SettingsActivity.
        assertTrue(shadowOf(deskClock).clickMenuItem(R.id.menu_item_settings));
        Intent started = shadowOf(deskClock).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the fragment is attached
        // by the time the controller is returned. Callers use get() or drive its lifecycle
        // further.
        return Robolectric.buildActivity(SettingsActivity.class, started).setup();
    }

    static SettingsActivity.SettingsFragment fragment(SettingsActivity activity) {
        // The settings fragment sits in content_frame. The cast fails if another fragment is
        // there.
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
        // callChangeListener runs the preference's change listener and returns its verdict. Only
        // after a true is the set stored with setValues.
        assertTrue(tabs.callChangeListener(chosen));
        tabs.setValues(chosen);
        settings.finish();

        // Pausing and resuming DeskClock, then idling the looper, lets it rebuild its tabs from
        // the stored set. Three chosen tabs give three tabs, none titled Timers.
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
        // Reads the value through PreferenceUtils, so the test checks where the switch writes and
        // not only what it shows.
        boolean before = PreferenceUtils.is24HourFormat(fragment(settings).prefs);
        assertEquals(before, format.isChecked());
        fragment(settings).getListView().measure(0, 0);
        format.performClick();
        // One click flips the stored value: false before gives true after, and the reverse.
        assertEquals(!before, PreferenceUtils.is24HourFormat(fragment(settings).prefs));
    }

    @Test
    public void backupThenRestoreBringsTheOldValuesBack() throws Exception {
        ActivityController<DeskClock> main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        SettingsActivity.SettingsFragment settings = fragment(openSettings(main.get()).get());
        // commit writes synchronously, so the backup below sees both values.
        settings.prefs.edit().putBoolean("key_24_hour_format", true)
                .putStringSet("key_tab_visibility", new HashSet<>(Arrays.asList("clock", "timer"))).commit();
        // The document the system's picker hands back.
        Uri backup = Uri.parse("content://com.android.externalstorage.documents/document/backup.zip");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The shadow resolver hands this stream to whoever opens the Uri for writing, so the
        // backup's bytes land in memory.
        shadowOf(settings.requireContext().getContentResolver()).registerOutputStream(backup, written);
        settings.backupSettings(settings.requireContext(), backup);
        // The written bytes are offered back as the same Uri's input stream, so restore reads
        // exactly what backup produced.
        shadowOf(settings.requireContext().getContentResolver()).registerInputStream(backup, new ByteArrayInputStream(written.toByteArray()));

        // These values change after the backup. Restore must bring the time format back to true,
        // and week start, absent from the backup, must stay absent after reset and restore.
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
        // A plain text file named .zip is not a backup, so restore must throw IOException. The
        // check below shows the stored week start survives the failure.
        assertThrows(IOException.class, () -> settings.restorePreferences(settings.requireContext(), Uri.fromFile(notes)));
        assertEquals("2", settings.prefs.getString("key_week_start", null));
    }

    /** A first start opens the greeting over the main screen; "Get started" leaves to it for good. */
    @Test
    public void aFirstStartGreetsAndGetStartedLeavesToTheMainScreen() {
        // firstStartIntent makes DeskClock start FirstLaunch. That intent is taken from the shadow
        // and the greeting is built from it.
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.firstStartIntent()).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FirstLaunch.class.getName(), started.getComponent().getClassName());
        FirstLaunch greeting = Robolectric.buildActivity(FirstLaunch.class, started).setup().get();
        // The bottom inset pads the scroll view (MultiTypeCallback).
        View root = greeting.findViewById(R.id.first_launch_root);
        // With insets of 40 at the top and 60 at the bottom, the root takes the top as padding and
        // the scroll view takes the bottom.
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 40, 0, 60)).build());
        assertEquals(40, root.getPaddingTop());
        assertEquals(60, greeting.binding.scrollView.getPaddingBottom());

        greeting.findViewById(R.id.first_launch_continue).performClick();
        assertTrue(greeting.isFinishing());
        assertFalse(main.isFinishing());
        // A second first start starts nothing, so Continue left a record that the greeting was
        // seen.
        DeskClock again = Robolectric.buildActivity(DeskClock.class, DeskClockTest.firstStartIntent()).setup().get();
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /** Going back from the greeting asks, and "Close" closes the app (ClickHandler kind 6). */
    @Test
    public void backFromTheGreetingClosesTheAppWhenConfirmed() {
        FirstLaunch greeting = Robolectric.buildActivity(FirstLaunch.class).setup().get();
        greeting.getOnBackPressedDispatcher().onBackPressed();
        // Back opens a confirm dialog. Its negative button dismisses it, and the greeting stays
        // open after the looper idles.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(greeting.isFinishing());
        greeting.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(greeting.isFinishing());
        // Not gone on from: the next start greets again.
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.firstStartIntent()).setup().get();
        assertEquals(FirstLaunch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Stores an alarm, off, as the alarm editor saves one. */
    private static void saveAlarm(int hour, int minutes, String label) {
        Alarm alarm = new Alarm();
        alarm.hour = hour;
        alarm.minutes = minutes;
        alarm.label = label;
        // The insert goes through the application's content resolver, so the row exists before any
        // DeskClock is built.
        alarm.insert(RuntimeEnvironment.getApplication().getContentResolver());
    }

    static View firstAlarmRow(DeskClock main) throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(0).select();
        AlarmListTest.settle();
        RecyclerView list = main.findViewById(R.id.alarms_recycler_view);
        // A RecyclerView creates its rows only during layout, so the list is measured at exactly
        // 1080 by 1920 and laid out first. Without this, getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** Settings > 24-hour format: the alarm list shows the alarm's time the other way when the user comes back. */
    @Test
    public void twentyFourHourSwitchChangesTheAlarmListsTimeText() throws Exception {
        saveAlarm(21, 5, "Evening");
        ActivityController<DeskClock> main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        SettingsActivity settings = openSettings(main.get()).get();
        SwitchPreferenceCompat format = fragment(settings).findPreference("key_24_hour_format");
        fragment(settings).getListView().measure(0, 0);
        // The switch is turned off first if needed, so the check starts in 12-hour mode, where
        // 21:05 shows as 9:05.
        if (format.isChecked()) {
            format.performClick();
        }
        String twelve = ((TextView) firstAlarmRow(main.get()).findViewById(R.id.digital_clock)).getText().toString();
        assertTrue(twelve, twelve.startsWith("9:05"));

        // The second click turns 24-hour format on. Finishing settings and resuming DeskClock lets
        // the list redraw, and the same alarm then reads 21:05.
        format.performClick();
        settings.finish();
        main.pause().resume();
        String twentyFour = ((TextView) firstAlarmRow(main.get()).findViewById(R.id.digital_clock)).getText().toString();
        assertTrue(twentyFour, twentyFour.startsWith("21:05"));
    }

    /** Settings > "Tab shown at start": the main screen's next start opens on the chosen tab. */
    @Test
    public void tabShownAtStartIsTheTabOfTheNextStart() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity.SettingsFragment settings = fragment(openSettings(main).get());
        ListPreference tab = settings.findPreference("key_tab_to_display");
        // Clicking the list preference opens its dialog, and idling lets it show before its rows
        // are searched.
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows: none, Alarms, Clock, Timers, Stopwatch.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stopwatch", tab.getSummary().toString());

        // A new DeskClock built after the choice must select the stored tab.
        TabLayout tabs = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get().findViewById(R.id.tabs);
        assertEquals("Stopwatch", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    /** Settings > the two FAB size sliders: the main screen's next start shows its buttons at those sizes (dp). */
    @Test
    public void fabSizeSlidersSizeTheButtonsOfTheNextStart() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity.SettingsFragment settings = fragment(openSettings(main).get());
        RecyclerView list = settings.getListView();
        // An unspecified height lets the list lay out every row at full height, so each slider row
        // has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (String key : new String[] {"key_central_fab_size", "key_side_fab_size"}) {
            // The adapter maps a preference to its row position, and that row's plus icon is
            // clicked once.
            int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(settings.findPreference(key));
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.slider_plus_icon).performClick();
        }

        DeskClock restarted = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        float density = restarted.getResources().getDisplayMetrics().density;
        // measure(0, 0) passes unspecified specs, so each button reports its own set size.
        restarted.binding.fab.measure(0, 0);
        restarted.binding.leftButton.measure(0, 0);
        // Sizes are in dp, turned into pixels by density and rounded. At density 2, 71 dp gives
        // 142 px and 51 dp gives 102 px.
        assertEquals(Math.round(71 * density), restarted.binding.fab.getMeasuredWidth());
        assertEquals(Math.round(51 * density), restarted.binding.leftButton.getMeasuredWidth());
    }

    /** The bottom corner of a row's card: large for a card of its own, small for the top of a group. */
    private static float bottomCorner(View row) {
        // Layer 0 of the ripple holds the card shape. Its radii run in x,y pairs clockwise from
        // top-left, so index 4 is the bottom-right corner's x radius.
        return ((GradientDrawable) ((RippleDrawable) row.getBackground()).getDrawable(0)).getCornerRadii()[4];
    }

    /** Settings > "Separated alarm cards" or "Flat alarm cards": the next Alarms tab gives each row a card of its own. */
    @Test
    public void separatedOrFlatCardsGiveEachRowItsOwnCard() throws Exception {
        saveAlarm(7, 0, "One");
        saveAlarm(8, 0, "Two");
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        // The large corner in pixels, 36 at density 2. With two alarms and default settings, the
        // first row's bottom corner is smaller because it is the top of a group.
        float large = 18 * main.getResources().getDisplayMetrics().density;
        assertTrue(bottomCorner(firstAlarmRow(main)) < large);
        // Each switch is turned on, checked on a fresh DeskClock, then clicked again to turn it
        // off, so the second switch is tested alone.
        for (String key : new String[] {"key_separated_alarm_cards", "key_flat_alarm_cards"}) {
            SwitchPreferenceCompat cards = fragment(openSettings(main).get()).findPreference(key);
            cards.performClick();
            DeskClock restarted = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
            assertEquals(large, bottomCorner(firstAlarmRow(restarted)), 0.01f);
            cards.performClick();
        }
    }

    /** Settings > Custom font: the picked font is stored and the main screen shows its texts in it. */
    @Test
    public void generalFontPickedInSettingsShowsOnTheMainScreen() throws Exception {
        saveAlarm(7, 30, "Work");
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity settings = openSettings(main).get();
        SettingsActivity.SettingsFragment fragment = fragment(settings);
        fragment.findPreference("key_general_font").performClick();
        // Clicking the row starts the document picker for a result. The test answers it itself
        // with a copy of a font file from the host machine.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        File font = new File(settings.getCacheDir(), "picked.ttf");
        Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath(), font.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(font)));
        // An empty task is submitted and awaited, then the main looper idles, before the stored
        // path is read.
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored value is a path, and the file it names must exist. The row's title also
        // switches to its variant text.
        String path = PreferenceUtils.getFontPreference(fragment.prefs);
        assertTrue(new File(path).exists());
        assertEquals(settings.getString(R.string.custom_font_title_variant), fragment.fontPref.getTitle().toString());
        DeskClock restarted = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        Typeface label = ((TextView) firstAlarmRow(restarted).findViewById(R.id.alarm_label)).getTypeface();
        // A typeface that is neither of the defaults shows that the picked font reached the alarm
        // label.
        assertTrue(label != null && label != Typeface.DEFAULT && label != Typeface.DEFAULT_BOLD);
    }

    /** Settings > Language: the choice is stored and becomes the app's language. */
    @Test
    public void languageEntrySetsTheAppLanguage() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity.SettingsFragment fragment = fragment(openSettings(main).get());
        ListPreference language = fragment.findPreference("key_language");
        assertEquals("System language", language.getEntry().toString());
        // The finally block resets the language, because AppCompatDelegate's application locales
        // are process-wide and would change the texts that later tests compare.
        try {
            assertTrue(language.callChangeListener("fr"));
            language.setValue("fr");
            assertEquals("fr", PreferenceUtils.getLanguage(fragment.prefs));
            assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        } finally {
            ClockUtils.applyLanguage("system_language_code", true);
        }
    }

    /** The locale helpers: legacy codes map to current ones; the system language leaves the context as it is. */
    @Test
    public void localizedContextRules() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The legacy code in-ID maps to id, while de passes through unchanged.
        assertEquals("id", ClockUtils.getLocale(ClockUtils.createLocalizedContext(context, "in-ID")).getLanguage());
        assertEquals("de", ClockUtils.getLocale(ClockUtils.createLocalizedContext(context, "de")).getLanguage());
        // The system language code and an empty code both return the very context given, not a new
        // one.
        assertTrue(context == ClockUtils.createLocalizedContext(context, "system_language_code"));
        assertTrue(context == ClockUtils.createLocalizedContext(context, ""));
    }
}
