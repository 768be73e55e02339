/*
 * Robolectric tests of creating and editing alarms from the Alarms tab: the FAB with either picker
 * style, its long-press delay dialog, the alarm settings' default durations, and the edit sheet's
 * rows, switches, dialogs, pickers and preview. Each test drives the real views and dialogs, lets
 * AlarmListTest.settle run the queued work, then reads the alarms back from the content provider,
 * so it checks what was stored rather than what the views show. Helpers find dialogs in the tab's
 * child fragment manager and open the sheet by clicking the list's first row.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.timepicker.MaterialTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.SearchView;

import com.best.deskclock.ringtone.RingtonePickerActivity;
import com.best.deskclock.settings.AlarmDisplayPreviewActivity;

import unnamed.Alarm;
import unnamed.AlarmDelayDialog;
import unnamed.AlarmScreen;
import unnamed.AutoSilenceDurationDialog;
import unnamed.VolumeCrescendoDurationDialog;
import unnamed.AlertInputDialog;
import unnamed.AppPickerFragment;
import unnamed.AlarmEditFragment;
import unnamed.AlarmLabelDialog;
import unnamed.VibrationPatternDialog;
import unnamed.SnoozeDurationDialog;
import unnamed.SpinnerTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmEditTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
    /**
     * Shadow of the AlarmManager, used to count the triggers a new alarm sets.
     */
    private final ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));

    /** The child manager of the Alarms tab, where the FAB opens its picker. */
    private static FragmentManager tabManager(DeskClock activity) {
        // The tab is the fragment in R.id.content; its pickers and dialogs are child fragments, so
        // the activity's own manager would not find them.
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return tab.getChildFragmentManager();
    }

    private List<Alarm> alarms() {
        // A null selection returns every stored alarm.
        return Alarm.getAlarms(context.getContentResolver(), null);
    }

    @Test
    public void theFabTimePickerAndOkStoreAndScheduleANewAlarmWithTheDefaults() throws Exception {
        // Set before launch, so the alarm the FAB creates takes it as its deleteAfterUse value.
        prefs.edit().putBoolean("key_enable_delete_occasional_alarm_by_default", true).apply();
        Alarm alarm = addAlarmWithTheFab(AlarmListTest.launch());
        assertEquals(1, alarms().size());
        assertEquals(6, alarm.hour);
        assertEquals(45, alarm.minutes);
        assertTrue(alarm.enabled);
        assertTrue(alarm.deleteAfterUse);
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }

    /** Taps the Alarms tab's FAB and OK on its clock-face picker at 6:45: the stored new alarm. */
    static Alarm addAlarmWithTheFab(DeskClock activity) throws Exception {
        activity.binding.fab.performClick();
        // Lets the picker fragment be added before it is looked up by its tag.
        AlarmListTest.settle();
        MaterialTimePicker picker = (MaterialTimePicker) tabManager(activity).findFragmentByTag("alarm_time_picker_dialog");
        picker.setHour(6);
        picker.setMinute(45);
        // OK is clicked on the picker's own button, the step that stores the alarm, as a user
        // would do it.
        picker.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        AlarmListTest.settle();
        List<Alarm> alarms = Alarm.getAlarms(RuntimeEnvironment.getApplication().getContentResolver(), null);
        // The last alarm in the list is taken as the one the FAB just made.
        return alarms.get(alarms.size() - 1);
    }

    /** Alarm settings' snooze, silence and crescendo rows open the edit sheet's dialogs; a new alarm takes their values. */
    @Test
    public void theAlarmSettingsDurationsAreTakenByANewAlarm() throws Exception {
        AlarmScreen screen = ConfirmDefaultsTest.open();
        // The settings screen's dialogs are its child fragments, found by their class-name tags.
        FragmentManager dialogs = screen.getChildFragmentManager();
        screen.findPreference("key_alarm_snooze_duration").performClick();
        AlarmListTest.settle();
        SnoozeDurationDialog snooze = (SnoozeDurationDialog) dialogs.findFragmentByTag("SnoozeDurationDialog");
        // The snooze dialog starts from the default of 10 minutes.
        assertEquals("10", snooze.binding.endInput.getText().toString());
        snooze.binding.endInput.setText("5");
        snooze.positiveButton.performClick();
        screen.findPreference("key_auto_silence_duration").performClick();
        AlarmListTest.settle();
        AutoSilenceDurationDialog silence = (AutoSilenceDurationDialog) dialogs.findFragmentByTag("AutoSilenceDurationDialog");
        // 2 minutes and 30 seconds are kept as 150 seconds, which the new alarm must take; the
        // summary shows them as 02:30.
        silence.minutesInput.setText("2");
        silence.secondsInput.setText("30");
        ((AlertDialog) silence.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findPreference("key_alarm_volume_crescendo_duration").performClick();
        AlarmListTest.settle();
        VolumeCrescendoDurationDialog crescendo = (VolumeCrescendoDurationDialog) dialogs.findFragmentByTag("VolumeCrescendoDurationDialog");
        // Only minutes are typed: 1 minute with an empty seconds field reads as 60 seconds,
        // because readSeconds counts an empty field as 0.
        crescendo.binding.firstInput.setText("1");
        crescendo.positiveButton.performClick();
        AlarmListTest.settle();
        assertEquals("5 minutes", screen.findPreference("key_alarm_snooze_duration").getSummary().toString());
        assertEquals("02:30", screen.findPreference("key_auto_silence_duration").getSummary().toString());

        // A fresh launch, so the alarm made with the FAB is created with the defaults just stored.
        Alarm alarm = addAlarmWithTheFab(AlarmListTest.launch());
        assertEquals(5, alarm.snoozeDuration);
        assertEquals(150, alarm.autoSilenceDuration);
        assertEquals(60, alarm.crescendoDuration);
    }

    @Test
    public void theSpinnerStyleOpensTheSpinnerPickerWhoseOkAlsoCreatesTheAlarm() throws Exception {
        // The picker style is stored before launch, so the FAB opens the spinner picker instead of
        // the clock face.
        prefs.edit().putString("key_material_time_picker_style", "spinner").apply();
        DeskClock activity = AlarmListTest.launch();

        activity.binding.fab.performClick();
        AlarmListTest.settle();
        SpinnerTimePickerDialog picker = (SpinnerTimePickerDialog) tabManager(activity).findFragmentByTag("alarm_time_picker_dialog");
        // The hour spinner's range depends on the clock format: with a maximum of 23, 22 is
        // picked, otherwise 10; either is valid, since only the minutes are checked below.
        picker.binding.hourPicker.setValue(picker.binding.hourPicker.getMaxValue() == 23 ? 22 : 10);
        picker.binding.minutePicker.setValue(15);
        ((androidx.appcompat.app.AlertDialog) picker.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AlarmListTest.settle();

        List<Alarm> alarms = alarms();
        assertEquals(1, alarms.size());
        assertEquals(15, alarms.get(0).minutes);
        assertTrue(alarms.get(0).enabled);
    }

    /** Stores one alarm, launches the Alarms tab and taps the alarm's row. */
    static AlarmEditFragment openEditSheet(DeskClock activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.alarms_recycler_view);
        // The list gets no size until it is measured and laid out, so getChildAt(0) returns the
        // first row only after these calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        AlarmListTest.settle();
        // The sheet is added to the tab's child manager under its TAG.
        return (AlarmEditFragment) tabManager(activity).findFragmentByTag(AlarmEditFragment.TAG);
    }

    private DeskClock launchWithAlarm() throws Exception {
        Alarm alarm = new Alarm();
        alarm.hour = 8;
        alarm.minutes = 0;
        alarm.label = "Old";
        alarm.vibrationPattern = "default";
        // Stored before launch so the list shows it. The label "Old" lets tests see that an edit
        // changed the stored value, and the pattern "default" lets the vibration test tell a new
        // choice apart.
        alarm.insert(context.getContentResolver());
        return AlarmListTest.launch();
    }

    private static void tapRow(AlarmEditFragment sheet, int type) throws Exception {
        // Rows are tagged with Byte values, and findViewWithTag compares with equals, so the int
        // is cast to byte; an Integer tag would not match.
        sheet.binding.root.findViewWithTag((byte) type).performClick();
        AlarmListTest.settle();
    }

    private static <T> T shown(DeskClock activity, String tag) {
        // Unchecked cast to whatever dialog type the caller expects for that tag.
        return (T) tabManager(activity).findFragmentByTag(tag);
    }

    @Test
    public void tappingAnAlarmOpensItsEditSheet() throws Exception {
        AlarmEditFragment sheet = openEditSheet(launchWithAlarm());
        assertEquals("Old", sheet.alarm.label);
        // In the format of the settings (12 hour while the device gives 12 hour), as the list shows it.
        assertEquals("8:00 AM", sheet.binding.time.getText().toString());
    }

    @Test
    public void theLabelDialogStoresTheNewLabel() throws Exception {
        DeskClock activity = launchWithAlarm();
        // The tap opens the label dialog under the tag "label_dialog".
        tapRow(openEditSheet(activity), 24);
        AlarmLabelDialog dialog = shown(activity, "label_dialog");
        ((EditText) dialog.requireDialog().findViewById(android.R.id.edit)).setText("Run");
        ((AlertDialog) dialog.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AlarmListTest.settle();
        // Only one alarm exists, so index 0 is the edited one.
        assertEquals("Run", alarms().get(0).label);
    }

    @Test
    public void aRepeatDayBoxStoresTheDay() throws Exception {
        AlarmEditFragment sheet = openEditSheet(launchWithAlarm());
        // Day boxes are tagged "day_" followed by the Calendar weekday constant.
        sheet.binding.days.findViewWithTag("day_" + java.util.Calendar.MONDAY).performClick();
        AlarmListTest.settle();
        assertTrue(alarms().get(0).daysOfWeek.isOn(java.util.Calendar.MONDAY));
        // Tuesday stays off, so the click set only the tapped day.
        assertFalse(alarms().get(0).daysOfWeek.isOn(java.util.Calendar.TUESDAY));
    }

    @Test
    public void theVibrationPatternDialogStoresThePattern() throws Exception {
        DeskClock activity = launchWithAlarm();
        tapRow(openEditSheet(activity), 15);
        VibrationPatternDialog dialog = shown(activity, "vibration_pattern_dialog");
        ((RadioButton) dialog.requireDialog().findViewById(R.id.vibration_pattern_heartbeat_button)).performClick();
        ((AlertDialog) dialog.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AlarmListTest.settle();
        // The dialog's chosen pattern is compared, so the test does not depend on how the pattern
        // is written as text.
        assertEquals(dialog.mVibrationPattern, alarms().get(0).vibrationPattern);
        assertFalse("default".equals(alarms().get(0).vibrationPattern));
    }

    @Test
    public void duplicateStoresASecondAlarm() throws Exception {
        DeskClock activity = launchWithAlarm();
        AlarmEditFragment sheet = openEditSheet(activity);
        // The duplicate row is among the more options, which must be shown before its tag can be
        // found.
        sheet.showMoreOptions();
        tapRow(sheet, 20);
        List<Alarm> alarms = alarms();
        assertEquals(2, alarms.size());
        // The same label in both rows shows that the copy took the original alarm's fields.
        assertEquals(alarms.get(0).label, alarms.get(1).label);
    }

    @Test
    public void aZeroSnoozeDurationIsRefusedAndNothingIsStored() throws Exception {
        DeskClock activity = launchWithAlarm();
        tapRow(openEditSheet(activity), 4);
        SnoozeDurationDialog dialog = shown(activity, "set_alarm_snooze_duration_dialog");
        // Zero in the outer fields and an empty middle field make a zero duration, which keeps OK
        // disabled.
        dialog.binding.startInput.setText("0");
        dialog.binding.middleInput.setText("");
        dialog.binding.endInput.setText("0");
        assertFalse(dialog.positiveButton.isEnabled());
        // 25 in the end field makes the input valid again; the stored snooze is 25 minutes.
        dialog.binding.endInput.setText("25");
        dialog.positiveButton.performClick();
        AlarmListTest.settle();
        assertEquals(25, alarms().get(0).snoozeDuration);
    }

    @Test
    public void aLongPressOnTheFabOpensTheDelayDialogWhoseOkStoresAnAlarmThatFarAhead() throws Exception {
        DeskClock activity = AlarmListTest.launch();
        activity.binding.fab.performLongClick();
        AlarmListTest.settle();
        AlarmDelayDialog dialog = shown(activity, AlarmDelayDialog.TAG);
        dialog.hoursInput.setText("2");
        dialog.minutesInput.setText("30");
        // The expected time is taken just before OK: 2 hours 30 minutes is 150 minutes, so at
        // 22:40 the alarm is expected at 01:10.
        java.util.Calendar expected = java.util.Calendar.getInstance();
        expected.add(java.util.Calendar.MINUTE, 150);
        ((AlertDialog) dialog.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AlarmListTest.settle();

        Alarm alarm = alarms().get(0);
        assertEquals(expected.get(java.util.Calendar.HOUR_OF_DAY), alarm.hour);
        assertEquals(expected.get(java.util.Calendar.MINUTE), alarm.minutes);
        assertTrue(alarm.enabled);
        // The new alarm is enabled, so exactly one trigger is set.
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void previewShowsTheRingingScreenWithTheLabelImageRingtoneAndMathProblem() throws Exception {
        // A real image file, so the preview has a background it can load and show.
        java.io.File image = AlarmRingingTest.image("background.png");
        Alarm alarm = new Alarm();
        alarm.hour = 7;
        alarm.minutes = 15;
        alarm.label = "Gym";
        alarm.alarmRingtone = Uri.parse("content://media/internal/audio/media/7");
        alarm.backgroundImage = image.getAbsolutePath();
        alarm.mathHardnessLevel = "easy";
        alarm.vibrationPattern = "default";
        alarm.insert(context.getContentResolver());
        DeskClock activity = AlarmListTest.launch();
        AlarmEditFragment sheet = openEditSheet(activity);
        sheet.showMoreOptions();
        // The preview row is among the more options shown above.
        tapRow(sheet, 19);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric records started intents without launching them, so the preview activity is
        // built from the recorded intent by hand.
        org.robolectric.android.controller.ActivityController<AlarmDisplayPreviewActivity> controller =
                Robolectric.buildActivity(AlarmDisplayPreviewActivity.class, started).setup();
        AlarmDisplayPreviewActivity preview = controller.get();
        AlarmListTest.settle();

        assertEquals("Gym", preview.binding.titleView.getText().toString());
        assertTrue(preview.binding.clockView.getFormat24Hour().toString().contains("7:15"));
        assertEquals(View.VISIBLE, preview.binding.previewImage.getVisibility());
        // The preview starts its ringtone at once.
        assertTrue(preview.ringtonePlayer.player.getPlayWhenReady());
        // Slid to the Dismiss end, it asks the math problem; the right answer closes the preview
        // and stops its ringtone; the alarm stays.
        preview.binding.slider.setProgress(preview.binding.slider.getMax());
        AlertDialog math = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The math problem holds the preview open until it is answered.
        assertFalse(preview.isFinishing());
        ((EditText) math.findViewById(R.id.math_answer)).setText(String.valueOf(preview.binding.getMathChallenge().getAnswer()));
        math.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(preview.isFinishing());
        controller.destroy();
        // Destroying the activity releases the player and leaves the field null.
        assertEquals(null, preview.ringtonePlayer.player);
        // The preview deletes nothing: the alarm is still stored.
        assertEquals(1, alarms().size());
    }

    @Test
    public void theRingtoneRowOpensThePickerWhoseChoiceIsStored() throws Exception {
        DeskClock activity = launchWithAlarm();
        tapRow(openEditSheet(activity), 5);
        // The ringtone picker is started for a result and is read from the for-result list.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtonePickerActivity.class.getName(), started.getComponent().getClassName());

        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        // Delivers the picker's result to the activity as if the picker had finished with the
        // chosen URI.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(RingtonePickerActivity.EXTRA_RINGTONE_URI, picked));
        AlarmListTest.settle();
        assertEquals(picked, alarms().get(0).alarmRingtone);
    }

    @Test
    public void theSwitchOptionsAndTheNoteAreStored() throws Exception {
        DeskClock activity = launchWithAlarm();
        AlarmEditFragment sheet = openEditSheet(activity);
        // The alarm was stored without these options, so one click on each switch is expected to
        // turn it on.
        for (String tag : new String[] {"switch_flash", "switch_delete_after_use", "switch_disable_dnd"}) {
            sheet.binding.root.findViewWithTag(tag).performClick();
        }
        sheet.binding.root.findViewWithTag("row_note").performClick();
        AlarmListTest.settle();
        AlertInputDialog note = shown(activity, "alarm_note_dialog");
        // The note dialog's text field is the one OK stores as the alarm's note.
        note.binding.nameInput.setText("Take the keys");
        ((AlertDialog) note.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AlarmListTest.settle();

        Alarm alarm = alarms().get(0);
        assertTrue(alarm.flashOnTrigger);
        assertTrue(alarm.deleteAfterUse);
        assertTrue(alarm.disableDnd);
        assertEquals("Take the keys", alarm.note);
    }

    @Test
    public void theAppPickerSearchesTheLauncherAppsAndStoresTheTappedOne() throws Exception {
        // Two launcher apps are registered with the shadow PackageManager for a MAIN intent in the
        // LAUNCHER category, so a query for launcher apps returns them.
        for (String[] app : new String[][] {{"com.example.notes", "Notes"}, {"com.example.maps", "Maps"}}) {
            android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = app[0];
            info.activityInfo.name = app[0] + ".Main";
            info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = app[0];
            info.nonLocalizedLabel = app[1];
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        DeskClock activity = launchWithAlarm();
        openEditSheet(activity).binding.root.findViewWithTag("row_app").performClick();
        AlarmListTest.settle();
        AppPickerFragment picker = shown(activity, AlarmEditFragment.APP_PICKER_TAG);
        ((SearchView) picker.binding.tabs).setQuery("map", false);
        // The query "map" matches Maps but not Notes, so one row is left.
        AlarmListTest.settle();
        assertEquals(1, picker.adapter.getItemCount());

        RecyclerView list = (RecyclerView) picker.binding.entries;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The one-row list scrolls neither way, so its bottom edge shows no divider.
        assertEquals(View.SCROLL_INDICATOR_TOP, list.getScrollIndicators());
        // Tapping the one remaining row stores that app's package and label on the alarm.
        list.getChildAt(0).performClick();
        AlarmListTest.settle();
        assertEquals("com.example.maps", alarms().get(0).appPackage);
        assertEquals("Maps", alarms().get(0).appName);
    }

    @Test
    public void theDeleteAfterUseNoteShowsWhileOnAndItsDialogHidesItForGood() throws Exception {
        DeskClock activity = launchWithAlarm();
        AlarmEditFragment sheet = openEditSheet(activity);
        View note = sheet.binding.root.findViewWithTag("note_1");
        // The note is hidden while delete after use is off.
        assertEquals(View.GONE, note.getVisibility());
        sheet.binding.root.findViewWithTag("switch_delete_after_use").performClick();
        AlarmListTest.settle();
        assertEquals(View.VISIBLE, note.getVisibility());

        // Tapping the note opens its dialog, and the sheet records that the dialog is showing.
        note.performClick();
        AlarmListTest.settle();
        assertTrue(sheet.firstDialogShowing);
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // OK hides the note and stores a preference that keeps it hidden even while the switch
        // stays on.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AlarmListTest.settle();
        assertEquals(View.GONE, note.getVisibility());
        assertFalse(sheet.firstDialogShowing);
        assertTrue(prefs.getBoolean("key_delete_after_use_note_hidden", false));
    }
}
