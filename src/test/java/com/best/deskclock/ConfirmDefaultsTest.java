/*
 * Robolectric tests of the alarm settings screen reached from Settings, centred on the
 * confirmation shown when "Vibrations by default" is switched on. open() walks from the main
 * activity to that screen and answerVibrations() switches the option on and answers the dialog
 * with a given button; the tests then check the switch and the stored preference. The last test
 * hands fixed insets to SwitchDispatcher for two type values and checks the padding it applies.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlarmScreen;
import unnamed.SwitchDispatcher;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDefaultsTest {

    /** Settings, then the "Alarm settings" entry, as a user opens the screen. */
    static AlarmScreen open() {
        // Starts from the main activity so the screen is reached through the Settings entry, not
        // built on its own.
        SettingsActivity settings = SettingsTest.openSettings(
                Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get()).get();
        Preference entry = SettingsTest.fragment(settings).findPreference("key_alarm_settings");
        assertEquals("Alarm settings", entry.getTitle().toString());
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlarmScreen) settings.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Switches "Vibrations by default" on and answers its confirmation with button. */
    private static AlarmScreen answerVibrations(int button) {
        AlarmScreen screen = open();
        SwitchPreferenceCompat vibrations = screen.findPreference("key_enable_alarm_vibrations_by_default");
        assertEquals("Vibrations by default", vibrations.getTitle().toString());
        // Switching on asks for confirmation; the idle lets the dialog show before it is read.
        vibrations.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New alarms will vibrate while they ring. Keep this on?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either answer closes the dialog; the tests that call this then check which value was
        // kept.
        assertFalse(dialog.isShowing());
        return screen;
    }

    @Test
    public void confirmingVibrationsByDefaultKeepsItOnAndStored() {
        AlarmScreen screen = answerVibrations(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((SwitchPreferenceCompat) screen.findPreference("key_enable_alarm_vibrations_by_default")).isChecked());
        assertTrue(screen.prefs.getBoolean("key_enable_alarm_vibrations_by_default", false));
    }

    @Test
    public void cancellingVibrationsByDefaultTurnsItOff() {
        AlarmScreen screen = answerVibrations(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(((SwitchPreferenceCompat) screen.findPreference("key_enable_alarm_vibrations_by_default")).isChecked());
        assertFalse(screen.prefs.getBoolean("key_enable_alarm_vibrations_by_default", true));
    }

    @Test
    public void turningADefaultOffStoresFalseWithoutAsking() {
        AlarmScreen screen = answerVibrations(DialogInterface.BUTTON_POSITIVE);
        Preference vibrations = screen.findPreference("key_enable_alarm_vibrations_by_default");
        // Counts dialogs shown so far, so switching off can be checked to open no new one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        vibrations.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(screen.prefs.getBoolean("key_enable_alarm_vibrations_by_default", true));
    }

    @Test
    public void ringingAndPreviewScreensPadOnlyTheTopByTheCutout() {
        // The cutout and the system bars are given different insets on every side, so the padding
        // shows which one was used.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(5, 40, 6, 0))
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 30, 0, 50))
                .build();
        for (byte type : new byte[] {1, 2}) {
            View view = new View(RuntimeEnvironment.getApplication());
            new SwitchDispatcher(type).onItemBound(view, insets);
            assertEquals(0, view.getPaddingLeft());
            // Only the cutout's top, 40, is applied: its left and right, 5 and 6, and the bars'
            // top 30 and bottom 50 are all ignored.
            assertEquals(40, view.getPaddingTop());
            assertEquals(0, view.getPaddingBottom());
        }
    }
}
