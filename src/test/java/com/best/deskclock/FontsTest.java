/*
 * Drives the font and timer settings as a user would: it opens the settings from a launched main
 * activity, clicks a preference, answers the document picker the click starts, and then checks the
 * stored preference, the preference's title or summary, and what uses the value (the screensaver
 * clock, the timer model, existing timers). A font pick has two stages, a copy on
 * BackgroundExecutor and then work on the main thread, and pick waits for them in that order.
 * Every test reads its results back from the same default shared preferences the app writes.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.best.deskclock.screensaver.ScreensaverActivity;
import com.best.deskclock.settings.ScreensaverSettingsActivity;
import com.best.deskclock.settings.SettingsActivity;
import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.settings.custompreference.AutoSilenceDurationPreference;
import com.best.deskclock.settings.custompreference.TimerButtonValuePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.AppModel;
import unnamed.AutoSilenceDurationDialog;
import unnamed.BackgroundExecutor;
import unnamed.ClockConfig;
import unnamed.CustomFontSettingsFragment;
import unnamed.NumberPairDialog;
import unnamed.TimerItem2;
import unnamed.TimerModel;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {
    /**
     * The Robolectric application and its default preferences, from which the assertions read the
     * stored values.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);

    /** A font document as the picker returns it: a copy of a font file of the machine. */
    private Intent fontDocument() throws Exception {
        // Each call writes the same cache file and overwrites the previous copy, so two picks in
        // one test hand over the same path.
        File font = new File(context.getCacheDir(), "picked.ttf");
        Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath(), font.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return new Intent().setData(Uri.fromFile(font));
    }

    /** Answers the document picker the activity opened, then lets the copy and its main-thread part run. */
    private static void pick(Activity activity, Intent document) throws Exception {
        // Taking the next result request also checks that it was an open-document picker and not
        // some other activity the click could have started.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, document);
        // Blocking on an empty task's Future waits until the executor has reached that task; the
        // main looper is idled only afterwards, so whatever the copy posts back to the main thread
        // runs before the assertions.
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity openSettings() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        return SettingsTest.openSettings(main).get();
    }

    private static CustomFontSettingsFragment openTimerSettings() {
        SettingsActivity activity = openSettings();
        // The click swaps the settings content for the timer screen in a fragment transaction that
        // commits only once the looper is idled.
        SettingsTest.fragment(activity).findPreference("key_timer_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomFontSettingsFragment fragment = (CustomFontSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Measuring with two zero, that is unspecified, specs makes the list lay out its rows
        // before any preference is clicked.
        fragment.getListView().measure(0, 0);
        return fragment;
    }

    /** Screensaver settings > Custom font: the picked font is stored and the screensaver's clock shows in it. */
    @Test
    public void screensaverFontIsCopiedStoredAndApplied() throws Exception {
        SettingsActivity settings = openSettings();
        SettingsTest.fragment(settings).findPreference("key_screensaver_settings").performClick();
        // The click only records the started intent, and the screensaver settings activity is
        // built from that intent here.
        Intent started = shadowOf(settings).getNextStartedActivity();
        ScreensaverSettingsActivity activity = Robolectric.buildActivity(ScreensaverSettingsActivity.class, started).setup().get();
        ScreensaverSettingsActivity.PrefsFragment fragment = (ScreensaverSettingsActivity.PrefsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        fragment.fontPref.performClick();
        pick(activity, fontDocument());

        // The stored value is the file path of the app's copy, not the picked URI, so the file
        // itself must exist.
        String path = prefs.getString("key_screensaver_digital_clock_font", null);
        assertTrue(new File(path).exists());
        assertEquals(context.getString(R.string.custom_font_title_variant), fragment.fontPref.getTitle().toString());
        assertNotNull(ClockConfig.fromPreferences(context).typeface);
        // A newly built screensaver activity reads the font from the preferences, so its digital
        // clock must show a typeface other than the default.
        ScreensaverActivity screensaver = Robolectric.buildActivity(ScreensaverActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Typeface clockFont = ((TextView) screensaver.findViewById(R.id.digital_clock)).getTypeface();
        assertNotNull(clockFont);
        assertNotEquals(android.graphics.Typeface.DEFAULT, clockFont);

        // A second pick replaces the first copy.
        fragment.fontPref.performClick();
        pick(activity, fontDocument());
        assertFalse(new File(path).exists());
    }

    /** Timer settings > Custom font: the picked font is stored for the timers. */
    @Test
    public void timerFontIsStored() throws Exception {
        CustomFontSettingsFragment fragment = openTimerSettings();
        fragment.fontPref.performClick();
        // fontPending is raised by the click and stays set until the picker's result has been
        // handled.
        assertTrue(fragment.fontPending);
        pick(fragment.requireActivity(), fontDocument());
        assertFalse(fragment.fontPending);
        assertTrue(new File(prefs.getString(CustomFontSettingsFragment.TIMER_FONT_KEY, null)).exists());
        assertEquals(context.getString(R.string.custom_font_title_variant), fragment.fontPref.getTitle().toString());
    }

    /**
     * Timer settings > Custom time button: the dialog shows in the general font, and its value is
     * stored, summarised and used by the timers' button.
     */
    @Test
    public void timerButtonValueIsStoredAndSummarised() throws Exception {
        // The general font points at a font file before the screen opens, and the number-pair
        // dialog must use it for its pickers.
        prefs.edit().putString("key_general_font", fontDocument().getData().getPath()).apply();
        CustomFontSettingsFragment fragment = openTimerSettings();
        TimerButtonValuePreference preference = fragment.findPreference("key_timer_custom_time");
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NumberPairDialog dialog = (NumberPairDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("NumberPairDialog");
        // No custom time has been stored in this test, and the minutes picker opens at 1.
        assertEquals(1, dialog.binding.firstPicker.getValue());
        android.widget.EditText minutesText = pickerText(dialog.binding.firstPicker);
        assertNotNull(minutesText.getTypeface());
        assertNotEquals(android.graphics.Typeface.DEFAULT, minutesText.getTypeface());
        // 2 minutes and 30 seconds are stored as 2 × 60 + 30 = 150 seconds, summarised as 02:30,
        // and reach the timer model in milliseconds as 150 000.
        dialog.binding.firstPicker.setValue(2);
        dialog.binding.secondPicker.setValue(30);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(150, prefs.getInt("key_timer_custom_time", 0));
        assertEquals("02:30", preference.getSummary().toString());
        assertEquals(150_000, AppModel.INSTANCE.getTimerModel().getCustomTime());
    }

    /** Auto-silence: the value reaches the existing timers; a result without its preference key changes nothing. */
    @Test
    public void autoSilenceReachesTimersAndAResultWithoutKeyIsIgnored() {
        TimerModel timers = AppModel.INSTANCE.getTimerModel();
        // The timer exists before the setting changes, so the check on it shows the new value
        // reaches existing timers and not only new ones.
        TimerItem2 tea = timers.addTimer(60_000, "tea");
        CustomFontSettingsFragment fragment = openTimerSettings();
        AutoSilenceDurationPreference preference = fragment.findPreference("key_timer_auto_silence_duration");
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("AutoSilenceDurationDialog") instanceof DialogFragment);

        // The result is sent straight through the child fragment manager under the dialog's
        // request key, as the dialog would send it, and carries the preference key that routes it
        // to auto-silence.
        Bundle result = new Bundle();
        result.putString("auto_silence_duration_result_pref_key", preference.getKey());
        result.putInt("auto_silence_duration_value", 90);
        fragment.getChildFragmentManager().setFragmentResult(AutoSilenceDurationDialog.REQUEST_KEY, result);
        // 90 seconds reach the stored value, the mm:ss summary 01:30 and the timer made before the
        // change.
        assertEquals(90, prefs.getInt("key_timer_auto_silence_duration", 0));
        assertEquals("01:30", preference.getSummary().toString());
        assertEquals(90, tea.autoSilenceDuration);

        // Without the preference key the value 5 is applied nowhere: auto-silence keeps 90 and the
        // vibration pattern stays unset.
        Bundle noKey = new Bundle();
        noKey.putInt("auto_silence_duration_value", 5);
        fragment.getChildFragmentManager().setFragmentResult(AutoSilenceDurationDialog.REQUEST_KEY, noKey);
        assertEquals(90, prefs.getInt("key_timer_auto_silence_duration", 0));
        assertNull(prefs.getString("key_timer_vibration_pattern", null));
    }

    /** A number picker's text field. */
    static android.widget.EditText pickerText(android.widget.NumberPicker picker) {
        // Returns the first EditText among the picker's direct children, or null when it has none.
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof android.widget.EditText) {
                return (android.widget.EditText) picker.getChildAt(i);
            }
        }
        return null;
    }
}
