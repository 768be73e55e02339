/*
 * Robolectric tests of the Alarm display settings screen, reached from the launcher activity
 * through Settings as a user would reach it. They check that the clock style decides which
 * preferences show, and that the swipe switch swaps the single button colour for separate ones.
 * They also check that the preview and background-image entries start the expected activities.
 * Each test opens a fresh screen through open(), which idles the main looper after the click so
 * that the fragment transaction has run.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.best.deskclock.settings.AlarmDisplayPreviewActivity;
import com.best.deskclock.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlarmDisplaySettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class AlarmDisplayTest {

    /** Settings, then the "Alarm display" entry, as a user opens the screen. */
    static AlarmDisplaySettingsFragment open() {
        SettingsActivity settings = SettingsTest.openSettings(
                Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get()).get();
        // The title check makes sure the click goes to the intended entry before the screen is
        // opened.
        Preference entry = SettingsTest.fragment(settings).findPreference("key_alarm_display");
        assertEquals("Alarm display", entry.getTitle().toString());
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen replaces what is in content_frame, so it is found there once the transaction
        // has run.
        return (AlarmDisplaySettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void digitalStyleHidesTheDialsAndPreviewOpens() {
        AlarmDisplaySettingsFragment fragment = open();
        ListPreference style = fragment.findPreference("key_alarm_clock_style");
        // Starting state: the dial choice shows, while the material dial and the digital font size
        // stay hidden.
        assertTrue(fragment.findPreference("key_alarm_clock_dial").isVisible());
        assertFalse(fragment.findPreference("key_alarm_clock_dial_material").isVisible());
        assertFalse(fragment.findPreference("key_alarm_digital_clock_font_size").isVisible());
        // What the list dialog does when the user picks Digital.
        assertTrue(style.callChangeListener("digital"));
        // callChangeListener only asks the listener and does not store anything, so setValue
        // follows, as the list dialog does once the listener accepts.
        style.setValue("digital");
        shadowOf(Looper.getMainLooper()).idle();
        // The summary is expected to show the entry's display name, not the stored value.
        assertEquals("Digital", style.getSummary().toString());
        assertFalse(fragment.findPreference("key_alarm_clock_dial").isVisible());
        assertFalse(fragment.findPreference("key_display_alarm_second_hand").isVisible());
        // With Digital, the font size shows while the dial, second hand and analog size are
        // hidden.
        assertTrue(fragment.findPreference("key_alarm_digital_clock_font_size").isVisible());
        assertFalse(fragment.findPreference("key_alarm_analog_clock_size").isVisible());

        fragment.findPreference("key_alarm_preview").performClick();
        // Robolectric records the started intent without launching the activity; the hour extra
        // checks that the preview is given a time to show.
        Intent started = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(AlarmDisplayPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra("extra_preview_hour"));
    }

    @Test
    public void swipeOffShowsSeparateButtonColours() {
        AlarmDisplaySettingsFragment fragment = open();
        assertTrue(fragment.findPreference("key_alarm_button_color").isVisible());
        assertFalse(fragment.findPreference("key_snooze_button_color").isVisible());
        Preference swipe = fragment.findPreference("key_swipe_action");
        // One click toggles the switch; the default passed below is true, so reading false proves
        // that the stored value changed.
        swipe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.prefs.getBoolean("key_swipe_action", true));
        assertFalse(fragment.findPreference("key_alarm_button_color").isVisible());
        assertTrue(fragment.findPreference("key_snooze_button_color").isVisible());
    }

    @Test
    public void backgroundImageEntryOpensTheImagePicker() {
        AlarmDisplaySettingsFragment fragment = open();
        Preference image = fragment.findPreference("key_alarm_background_image");
        assertEquals("Background image", image.getTitle().toString());
        image.performClick();
        // The picker is started for a result, so it is read from the for-result list, not from
        // getNextStartedActivity.
        Intent started = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        assertEquals("image/*", started.getType());
    }
}
