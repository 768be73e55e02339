package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.best.deskclock.settings.PermissionsManagementActivity;
import com.best.deskclock.settings.SettingsActivity;
import com.google.android.material.checkbox.MaterialCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.VibrationDelayDialog;
import unnamed.VibrationPatternDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefDialogsTest {

    private static SettingsActivity.SettingsFragment openSettings() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        return SettingsTest.fragment(SettingsTest.openSettings(main).get());
    }

    private static VibrationDelayDialog openDelayDialog(SettingsActivity.SettingsFragment settings) {
        Preference delay = settings.findPreference("key_alarm_vibration_start_delay");
        delay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VibrationDelayDialog dialog = (VibrationDelayDialog) settings.getParentFragmentManager()
                .findFragmentByTag(VibrationDelayDialog.class.getSimpleName());
        assertNotNull(dialog);
        return dialog;
    }

    private static void type(Dialog dialog, String minutes) {
        ((MaterialCheckBox) dialog.findViewById(R.id.vibration_start_delay_none_checkbox)).setChecked(false);
        ((EditText) dialog.findViewById(R.id.edit_minutes)).setText(minutes);
    }

    @Test
    public void startDelayChosenInItsDialogIsStoredAndSummarised() {
        SettingsActivity.SettingsFragment settings = openSettings();
        Preference delay = settings.findPreference("key_alarm_vibration_start_delay");
        assertEquals("No delay", delay.getSummary().toString());

        AlertDialog dialog = (AlertDialog) openDelayDialog(settings).requireDialog();
        type(dialog, "5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Stored in seconds, which the alarm service waits before vibrating.
        assertEquals(300, settings.prefs.getInt("key_alarm_vibration_start_delay", -1));
        assertEquals("5 minutes", delay.getSummary().toString());
    }

    @Test
    public void startDelayOutsideZeroToTenMinutesIsRefused() {
        SettingsActivity.SettingsFragment settings = openSettings();
        AlertDialog dialog = (AlertDialog) openDelayDialog(settings).requireDialog();
        type(dialog, "11");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        type(dialog, "10");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        assertTrue(VibrationDelayDialog.isValidMinutes("-1"));
        assertFalse(VibrationDelayDialog.isValidMinutes(""));
    }

    @Test
    public void defaultButtonAndNoDelayBoxGiveNoDelay() {
        SettingsActivity.SettingsFragment settings = openSettings();
        settings.prefs.edit().putInt("key_alarm_vibration_start_delay", 120).commit();
        AlertDialog dialog = (AlertDialog) openDelayDialog(settings).requireDialog();
        assertEquals("2", ((EditText) dialog.findViewById(R.id.edit_minutes)).getText().toString());
        // The Default button is offered only for a delay other than none.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, settings.prefs.getInt("key_alarm_vibration_start_delay", -1));

        dialog = (AlertDialog) openDelayDialog(settings).requireDialog();
        type(dialog, "0");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, settings.prefs.getInt("key_alarm_vibration_start_delay", -1));
        assertEquals("No delay", settings.findPreference("key_alarm_vibration_start_delay").getSummary().toString());
    }

    @Test
    public void vibrationPatternChosenInItsDialogIsStoredAndSummarised() {
        SettingsActivity.SettingsFragment settings = openSettings();
        Preference pattern = settings.findPreference("key_vibration_pattern");
        assertEquals("Default", pattern.getSummary().toString());
        pattern.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((VibrationPatternDialog) settings.getParentFragmentManager()
                .findFragmentByTag(VibrationPatternDialog.class.getSimpleName())).requireDialog();
        ((RadioButton) dialog.findViewById(R.id.vibration_pattern_heartbeat_button)).setChecked(true);
        // Preview plays the pattern and keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(settings.requireContext().getSystemService(Vibrator.class)).isVibrating());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // New alarms read their pattern from here.
        assertEquals("heartbeat", settings.prefs.getString("key_vibration_pattern", null));
        assertEquals("Heartbeat", pattern.getSummary().toString());
    }

    @Test
    public void permissionsEntryShowsEachPermissionsState() {
        SettingsActivity.SettingsFragment settings = openSettings();
        Preference entry = settings.findPreference("key_permission_management");
        entry.performClick();
        Intent started = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(PermissionsManagementActivity.class.getName(), started.getComponent().getClassName());

        PermissionsManagementActivity activity = Robolectric.buildActivity(PermissionsManagementActivity.class, started).setup().get();
        PermissionsManagementActivity.PermissionsManagementFragment fragment = (PermissionsManagementActivity.PermissionsManagementFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("Not granted", fragment.findPreference("key_notification_permission").getSummary().toString());
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        fragment.onResume();
        assertEquals("Granted", fragment.findPreference("key_notification_permission").getSummary().toString());
    }
}
