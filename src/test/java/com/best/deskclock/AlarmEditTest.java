package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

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

import unnamed.Alarm;
import unnamed.SpinnerTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmEditTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
    private final ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));

    /** The child manager of the Alarms tab, where the FAB opens its picker. */
    private static FragmentManager tabManager(DeskClock activity) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return tab.getChildFragmentManager();
    }

    private List<Alarm> alarms() {
        return Alarm.getAlarms(context.getContentResolver(), null);
    }

    @Test
    public void theFabTimePickerAndOkStoreAndScheduleANewAlarmWithTheDefaults() throws Exception {
        prefs.edit().putInt("key_alarm_snooze_duration", 5).putBoolean("key_enable_delete_occasional_alarm_by_default", true).apply();
        DeskClock activity = AlarmListTest.launch();

        activity.binding.fab.performClick();
        AlarmListTest.settle();
        MaterialTimePicker picker = (MaterialTimePicker) tabManager(activity).findFragmentByTag("alarm_time_picker_dialog");
        picker.setHour(6);
        picker.setMinute(45);
        picker.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        AlarmListTest.settle();

        List<Alarm> alarms = alarms();
        assertEquals(1, alarms.size());
        Alarm alarm = alarms.get(0);
        assertEquals(6, alarm.hour);
        assertEquals(45, alarm.minutes);
        assertTrue(alarm.enabled);
        assertEquals(5, alarm.snoozeDuration);
        assertTrue(alarm.deleteAfterUse);
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void theSpinnerStyleOpensTheSpinnerPickerWhoseOkAlsoCreatesTheAlarm() throws Exception {
        prefs.edit().putString("key_material_time_picker_style", "spinner").apply();
        DeskClock activity = AlarmListTest.launch();

        activity.binding.fab.performClick();
        AlarmListTest.settle();
        SpinnerTimePickerDialog picker = (SpinnerTimePickerDialog) tabManager(activity).findFragmentByTag("alarm_time_picker_dialog");
        picker.binding.hourPicker.setValue(picker.binding.hourPicker.getMaxValue() == 23 ? 22 : 10);
        picker.binding.minutePicker.setValue(15);
        ((androidx.appcompat.app.AlertDialog) picker.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AlarmListTest.settle();

        List<Alarm> alarms = alarms();
        assertEquals(1, alarms.size());
        assertEquals(15, alarms.get(0).minutes);
        assertTrue(alarms.get(0).enabled);
    }
}
