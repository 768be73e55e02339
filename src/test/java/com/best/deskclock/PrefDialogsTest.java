/*
 * Exercises the settings dialogs from end to end: each test opens a settings screen from a
 * launched main activity, clicks a preference, works the dialog through its views and buttons, and
 * checks the stored preference, the summary and, where there is one, the screen or model that uses
 * the value. Showing and dismissing dialogs goes through posted fragment work, so the main looper
 * is idled after each click before a dialog is looked up or a result is read. Screens the app
 * starts as new activities are built from the recorded started intent.
 */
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

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.screensaver.ScreensaverActivity;
import com.best.deskclock.settings.ScreensaverSettingsActivity;
import com.best.deskclock.settings.TimerDisplayPreviewActivity;
import com.best.deskclock.settings.custompreference.ColorPickerPreference;
import com.best.deskclock.settings.custompreference.CustomSliderPreference;

import org.robolectric.shadows.ShadowDialog;

import unnamed.ClockConfig;
import unnamed.CustomFontSettingsFragment;
import unnamed.NumberPairDialog;
import unnamed.VolumeCrescendoDurationDialog;
import unnamed.VibrationDelayDialog;
import unnamed.VibrationPatternDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefDialogsTest {

    /**
     * Launches the main activity and returns the fragment of the settings screen opened from it.
     */
    private static SettingsActivity.SettingsFragment openSettings() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        return SettingsTest.fragment(SettingsTest.openSettings(main).get());
    }

    /**
     * The dialog is looked up in the settings fragment's parent manager by its class's simple
     * name, and the null check fails the test right here if the click showed nothing.
     */
    private static VibrationDelayDialog openDelayDialog(SettingsActivity.SettingsFragment settings) {
        Preference delay = settings.findPreference("key_alarm_vibration_start_delay");
        delay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VibrationDelayDialog dialog = (VibrationDelayDialog) settings.getParentFragmentManager()
                .findFragmentByTag(VibrationDelayDialog.class.getSimpleName());
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Unticks the no-delay box first so that the minutes field counts, then types the minutes; the
     * positive button follows the text as it changes.
     */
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
        // 5 minutes typed here become 5 × 60 = 300 seconds in the preference.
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
        // 11 minutes disables OK and 10 enables it again, so ten minutes is the largest delay the
        // dialog accepts.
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
        // 120 seconds stored before the dialog opens come back in the field as 120 / 60 = 2
        // minutes.
        settings.prefs.edit().putInt("key_alarm_vibration_start_delay", 120).commit();
        AlertDialog dialog = (AlertDialog) openDelayDialog(settings).requireDialog();
        assertEquals("2", ((EditText) dialog.findViewById(R.id.edit_minutes)).getText().toString());
        // The Default button is offered only for a delay other than none.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, settings.prefs.getInt("key_alarm_vibration_start_delay", -1));

        // The Default button closed the dialog, so it is opened again for the second route to no
        // delay: typing 0 with the box unticked.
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
        // The pattern dialog is found in the parent manager under its class's simple name, like
        // the delay dialog.
        AlertDialog dialog = (AlertDialog) ((VibrationPatternDialog) settings.getParentFragmentManager()
                .findFragmentByTag(VibrationPatternDialog.class.getSimpleName())).requireDialog();
        ((RadioButton) dialog.findViewById(R.id.vibration_pattern_heartbeat_button)).setChecked(true);
        // Preview plays the pattern and keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(dialog.isShowing());
        // The Robolectric vibrator shadow reports that the preview started a vibration.
        assertTrue(shadowOf(settings.requireContext().getSystemService(Vibrator.class)).isVibrating());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // New alarms read their pattern from here.
        assertEquals("heartbeat", settings.prefs.getString("key_vibration_pattern", null));
        // The stored value is the lowercase key heartbeat, while the summary shows its label
        // Heartbeat.
        assertEquals("Heartbeat", pattern.getSummary().toString());
    }

    @Test
    public void permissionsEntryShowsEachPermissionsState() {
        SettingsActivity.SettingsFragment settings = openSettings();
        Preference entry = settings.findPreference("key_permission_management");
        entry.performClick();
        // The entry starts the permissions activity, which is then built from the recorded intent.
        Intent started = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(PermissionsManagementActivity.class.getName(), started.getComponent().getClassName());

        PermissionsManagementActivity activity = Robolectric.buildActivity(PermissionsManagementActivity.class, started).setup().get();
        PermissionsManagementActivity.PermissionsManagementFragment fragment = (PermissionsManagementActivity.PermissionsManagementFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("Not granted", fragment.findPreference("key_notification_permission").getSummary().toString());
        // Granting notifications and calling onResume by hand shows that the summaries are worked
        // out again on resume, not only when the screen is created.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        fragment.onResume();
        assertEquals("Granted", fragment.findPreference("key_notification_permission").getSummary().toString());
    }

    /** Settings, "Screensaver": the screensaver settings screen as a user opens it. */
    private static PreferenceFragmentCompat openScreensaverSettings(DeskClock main) {
        // Builds the screensaver settings activity from the intent the Screensaver entry started
        // and returns the fragment in its content frame.
        SettingsActivity settings = SettingsTest.openSettings(main).get();
        SettingsTest.fragment(settings).findPreference("key_screensaver_settings").performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        ScreensaverSettingsActivity screen = Robolectric.buildActivity(ScreensaverSettingsActivity.class, started).setup().get();
        return (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static AlertDialog latestDialog() {
        // Idling first lets a dialog whose showing was posted appear, so the latest dialog is the
        // one the last click opened.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void colourPickedOnTheScreensaverSettingsIsStoredShownAndUsedByTheScreensaver() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        PreferenceFragmentCompat fragment = openScreensaverSettings(main);
        ColorPickerPreference clockColor = fragment.findPreference("key_screensaver_clock_color_picker");
        assertEquals("#FFFFFF", clockColor.getSummary().toString());

        clockColor.performClick();
        AlertDialog dialog = latestDialog();
        EditText hex = dialog.findViewById(R.id.hexEdit);
        // The screensaver's colours are opaque: the alpha digits are cut off.
        hex.setText("80FF0000");
        // The field keeps only the first six characters typed.
        assertEquals("80FF00", hex.getText().toString());
        hex.setText("FF0000");
        // FF0000 is stored as Color.RED, the opaque 0xFFFF0000, and the summary shows it back as
        // #FF0000.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, fragment.getPreferenceManager().getSharedPreferences()
                .getInt("key_screensaver_clock_color_picker", 0));
        assertEquals("#FF0000", clockColor.getSummary().toString());

        // The main activity's screensaver menu item starts the screensaver, which is built here
        // from the recorded intent to check that it uses the new colour.
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_item_screensaver));
        ScreensaverActivity screensaver = Robolectric.buildActivity(ScreensaverActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // ClockConfig reads the stored colour back through the screensaver's own context.
        assertEquals(Color.RED, (int) ClockConfig.fromPreferences(screensaver).clockColor);
        // Dimmed, but red only.
        int shown = ((TextView) screensaver.findViewById(R.id.digital_clock)).getCurrentTextColor();
        assertTrue(Color.red(shown) > 0 && Color.green(shown) == 0 && Color.blue(shown) == 0);

        // "Default" removes the stored colour.
        clockColor.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.getPreferenceManager().getSharedPreferences().contains("key_screensaver_clock_color_picker"));
        assertEquals("#FFFFFF", clockColor.getSummary().toString());
    }

    @Test
    public void sliderButtonsStoreTheValue() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        PreferenceFragmentCompat fragment = openScreensaverSettings(main);
        CustomSliderPreference brightness = fragment.findPreference("key_screensaver_brightness");
        RecyclerView list = fragment.getListView();
        // An exact width and an unspecified height, followed by a layout, give the list real view
        // holders for its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The adapter maps the brightness preference to its row position, through which its bound
        // row is found.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(brightness);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // With nothing stored, brightness starts at 40, shown in the row's summary.
        assertEquals("40", ((TextView) row.findViewById(android.R.id.summary)).getText().toString());

        row.findViewById(R.id.slider_plus_icon).performClick();
        // One plus click makes 40 + 1 = 41, stored at once and read by ClockConfig as the dim
        // percentage.
        assertEquals(41, fragment.getPreferenceManager().getSharedPreferences().getInt("key_screensaver_brightness", 0));
        assertEquals(41, ClockConfig.fromPreferences(main).dimPercent);
        // The row is looked up again after each change, since a changed preference can be bound
        // into a different view holder.
        row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.slider_minus_icon).performClick();
        row.findViewById(R.id.slider_minus_icon).performClick();
        // Two minus clicks take 41 to 39, and the reset below brings back 40.
        assertEquals(39, brightness.getValue());
        row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.reset_slider_value).performClick();
        assertEquals(40, fragment.getPreferenceManager().getSharedPreferences().getInt("key_screensaver_brightness", 0));
    }

    /** The settings' list (week start) and multi-select (visible tabs) entries open the app's dialogs. */
    @Test
    public void listAndMultiSelectDialogsStoreTheChoice() {
        SettingsActivity.SettingsFragment settings = openSettings();
        ListPreference weekStart = settings.findPreference("key_week_start");
        weekStart.performClick();
        AlertDialog dialog = latestDialog();
        // The list preference's dialog is the app's SelectionDialog, tagged with the preference's
        // key in the parent manager.
        assertTrue(settings.getParentFragmentManager().findFragmentByTag("key_week_start") instanceof unnamed.SelectionDialog);
        // Each row carries its index; the second row is tapped.
        dialog.getWindow().getDecorView().findViewWithTag(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap alone stores the entry value at index 1 and closes the dialog, with no OK button
        // involved.
        assertEquals(weekStart.getEntryValues()[1].toString(), settings.prefs.getString("key_week_start", null));
        assertFalse(dialog.isShowing());

        MultiSelectListPreference tabs = settings.findPreference("key_tab_visibility");
        int before = tabs.getValues().size();
        tabs.performClick();
        dialog = latestDialog();
        ListView items = dialog.getListView();
        // The row of one currently stored value is clicked, which unticks it, so OK leaves one
        // value fewer than before.
        int checked = tabs.findIndexOfValue(tabs.getValues().iterator().next());
        items.performItemClick(items.getChildAt(checked), checked, checked);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before - 1, settings.prefs.getStringSet("key_tab_visibility", null).size());
    }

    @Test
    public void timerPreviewOpensFromTheTimerSettings() {
        CustomFontSettingsFragment timerSettings = TimerSettingsTest.openTimerSettings();
        // The preview entry starts TimerDisplayPreviewActivity, built from that intent; its
        // expired-timers list shows the Time's up label and a 0:00 time in its first two children.
        timerSettings.findPreference("key_timer_display_preview").performClick();
        Intent started = shadowOf(timerSettings.requireActivity()).getNextStartedActivity();
        assertEquals(TimerDisplayPreviewActivity.class.getName(), started.getComponent().getClassName());
        TimerDisplayPreviewActivity preview = Robolectric.buildActivity(TimerDisplayPreviewActivity.class, started).setup().get();
        android.view.ViewGroup timers = preview.findViewById(R.id.expired_timers_list);
        assertEquals("Time's up", ((TextView) timers.getChildAt(0)).getText().toString());
        assertEquals("0:00", ((TextView) timers.getChildAt(1)).getText().toString());
    }

    /** Alarm display, "Dismiss button colour": the picker keeps an alpha part there. */
    @Test
    public void alarmDisplayColourKeepsItsAlpha() {
        unnamed.AlarmDisplaySettingsFragment fragment = AlarmDisplayTest.open();
        ColorPickerPreference dismiss = fragment.findPreference("key_dismiss_button_color");
        dismiss.performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.hexEdit)).setText("8000FF00");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Eight hex digits are kept here: 8000FF00 is stored with its 0x80 alpha and summarised
        // with all eight digits.
        assertEquals(0x8000FF00, fragment.prefs.getInt("key_dismiss_button_color", 0));
        assertEquals("#8000FF00", dismiss.getSummary().toString());
    }

    /**
     * Opens the timer settings from a new main activity and returns the fragment once the looper
     * has committed the swap; unlike FontsTest's helper it does not measure the list.
     */
    private static CustomFontSettingsFragment openTimerSettings() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity activity = SettingsTest.openSettings(main).get();
        SettingsTest.fragment(activity).findPreference("key_timer_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CustomFontSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Timer settings > Custom time button: OK waits for a time above zero; the picked time is stored and summarised. */
    @Test
    public void customTimeButtonPicksMinutesAndSeconds() {
        // A stored custom time of 0 is the starting point, so the dialog opens on a zero time.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putInt("key_timer_custom_time", 0).apply();
        CustomFontSettingsFragment timerSettings = openTimerSettings();
        Preference button = timerSettings.findPreference("key_timer_custom_time");
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The number-pair dialog sits in the timer fragment's child manager under the tag
        // NumberPairDialog.
        NumberPairDialog dialog = (NumberPairDialog) timerSettings.getChildFragmentManager().findFragmentByTag("NumberPairDialog");
        View ok = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ok.isEnabled());
        // One second typed into the seconds picker, taken when the field lets go of the focus.
        EditText seconds = FontsTest.pickerText(dialog.binding.secondPicker);
        seconds.requestFocus();
        seconds.setText("1");
        seconds.clearFocus();
        // The typed second makes 0 minutes and 1 second, which is stored as 1 and summarised as
        // 00:01.
        assertTrue(ok.isEnabled());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, timerSettings.prefs.getInt("key_timer_custom_time", 0));
        assertEquals("00:01", button.getSummary().toString());
    }

    /** Timer settings > Gradually increase volume: OK needs a valid non-zero time, Off clears it. */
    @Test
    public void crescendoDurationTakesMinutesAndSeconds() {
        CustomFontSettingsFragment timerSettings = openTimerSettings();
        Preference crescendo = timerSettings.findPreference("key_timer_volume_crescendo_duration");
        crescendo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VolumeCrescendoDurationDialog dialog = (VolumeCrescendoDurationDialog)
                timerSettings.getChildFragmentManager().findFragmentByTag("VolumeCrescendoDurationDialog");
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        View ok = shown.getButton(DialogInterface.BUTTON_POSITIVE);
        View off = shown.getButton(DialogInterface.BUTTON_NEUTRAL);
        // With nothing entered, neither OK nor Off is enabled.
        assertFalse(ok.isEnabled());
        assertFalse(off.isEnabled());
        dialog.binding.firstInput.setText("1");
        dialog.binding.secondInput.setText("75");
        // With 1 minute and 75 seconds OK stays disabled, while Off is enabled once the fields
        // hold something.
        assertFalse(ok.isEnabled());
        assertTrue(off.isEnabled());
        dialog.binding.secondInput.requestFocus();
        // Focusing the seconds field selects both of its characters, so typing replaces them.
        assertEquals(2, dialog.binding.secondInput.getSelectionEnd() - dialog.binding.secondInput.getSelectionStart());
        dialog.binding.secondInput.setText("30");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 1 minute and 30 seconds make 1 × 60 + 30 = 90 seconds, summarised as 01:30.
        assertEquals(90, timerSettings.prefs.getInt("key_timer_volume_crescendo_duration", 0));
        assertEquals("01:30", crescendo.getSummary().toString());

        crescendo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (VolumeCrescendoDurationDialog) timerSettings.getChildFragmentManager().findFragmentByTag("VolumeCrescendoDurationDialog");
        // Reopened, the dialog splits the stored 90 seconds again, with 30 in the seconds field.
        assertEquals("30", dialog.binding.secondInput.getText().toString());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Off stores 0 rather than removing the preference, as the -1 default in this read shows.
        assertEquals(0, timerSettings.prefs.getInt("key_timer_volume_crescendo_duration", -1));
    }
}
