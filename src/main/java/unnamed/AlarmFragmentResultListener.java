/*
 * Handles fragment results for the alarm list, with the kind byte set at construction deciding how
 * the bundle is read. Kind 0 scrolls to an alarm by id. Kinds 1 and 2 pass a picked time to the
 * adapter context. Kind 3 turns a delay into a clock time, and any other kind applies a category
 * action in the background. buildAlarm makes a new Alarm from the fragment's preference defaults
 * and the current alarm volume.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import java.util.Calendar;
import java.util.TimeZone;

public final class AlarmFragmentResultListener implements FragmentResultListener {
    public final byte kind;

    public final AlarmListFragment fragment;

    public AlarmFragmentResultListener(AlarmListFragment alarmFragment, byte kind) {
        this.kind = kind;
        this.fragment = alarmFragment;
    }

    /**
     * Reads the fragment's preferences, so the fragment must be attached, because requireContext
     * throws otherwise. The new alarm starts enabled and in the fragment's selected category, with
     * an empty label, note, title and tag.
     */
    public final Alarm buildAlarm(int hour, int minutes) {
        Alarm alarm = new Alarm();
        AlarmListFragment alarmFragment = this.fragment;
        AudioManager audioManager = alarmFragment.requireContext().getApplicationContext().getSystemService(AudioManager.class);
        alarm.hour = hour;
        alarm.minutes = minutes;
        alarm.vibrate = alarmFragment.prefs.getBoolean("key_enable_alarm_vibrations_by_default", false);
        alarm.enabled = true;
        alarm.alarmRingtone = PreferenceUtils.getDefaultAlert(alarmFragment.prefs);
        alarm.vibrationPattern = alarmFragment.prefs.getString("key_vibration_pattern", "default");
        alarm.flashOnTrigger = alarmFragment.prefs.getBoolean("key_turn_on_back_flash_for_triggered_alarm", false);
        alarm.deleteAfterUse = alarmFragment.prefs.getBoolean("key_enable_delete_occasional_alarm_by_default", false);
        alarm.autoSilenceDuration = alarmFragment.prefs.getInt("key_auto_silence_duration", 600);
        alarm.snoozeDuration = alarmFragment.prefs.getInt("key_alarm_snooze_duration", 10);
        alarm.missedAlarmRepeatLimit = PreferenceUtils.getRepeatLimit(alarmFragment.prefs);
        alarm.crescendoDuration = alarmFragment.prefs.getInt("key_alarm_volume_crescendo_duration", 0);
        // Copies the alarm stream volume as it is when the alarm is built, not a stored default.
        alarm.alarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        alarm.label = "";
        alarm.dismissAction = PreferenceUtils.getDismissAction(alarmFragment.prefs);
        alarm.snoozeAction = PreferenceUtils.getSnoozeAction(alarmFragment.prefs);
        alarm.dismissed = false;
        alarm.note = "";
        alarm.categoryIds = new long[]{alarmFragment.selectedCategoryId};
        alarm.title = "";
        alarm.tag = "";
        alarm.disableDnd = alarmFragment.prefs.getBoolean("key_disable_DND_for_triggered_alarm", false);
        return alarm;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        byte kind = this.kind;
        AlarmListFragment alarmFragment = this.fragment;
        switch (kind) {
            case 0:
                // -1 marks a bundle with no id, and in that case the method does nothing.
                long alarmId = bundle.getLong("scroll_to_alarm_id", -1);
                if (alarmId != -1) {
                    alarmFragment.scrollToAlarmId = alarmId;
                    // The alarm is looked up in the background; its category is shown and the rows reload.
                    BackgroundExecutor.executor.execute(new ContentLoadTask(alarmFragment, alarmFragment.requireContext().getContentResolver(), alarmId, (byte) 0));
                    return;
                }
                return;
            case 1:
                int hours = bundle.getInt("material_time_picker_hours");
                int minutes = bundle.getInt("material_time_picker_minutes");
                AlarmAdapterContext adapterContext = alarmFragment.adapterContext;
                Alarm selected = adapterContext.selectedAlarm;
                if (selected != null) {
                    // Saves the edited alarm's id before onTimeSet runs; with no selection the
                    // field keeps its old value.
                    alarmFragment.scrollToAlarmId = selected.id;
                }
                adapterContext.onTimeSet(hours, minutes);
                return;
            case 2:
                // Same steps as kind 1, using the spinner picker's keys.
                int spinnerHours = bundle.getInt("spinner_time_picker_hours");
                int spinnerMinutes = bundle.getInt("spinner_time_picker_minutes");
                AlarmAdapterContext spinnerContext = alarmFragment.adapterContext;
                Alarm spinnerSelected = spinnerContext.selectedAlarm;
                if (spinnerSelected != null) {
                    alarmFragment.scrollToAlarmId = spinnerSelected.id;
                }
                spinnerContext.onTimeSet(spinnerHours, spinnerMinutes);
                return;
            case 3:
                int delayHours = bundle.getInt("alarm_delay_dialog_hours");
                int delayMinutes = bundle.getInt("alarm_delay_dialog_minutes");
                AlarmAdapterContext delayContext = alarmFragment.adapterContext;
                Alarm delaySelected = delayContext.selectedAlarm;
                if (delaySelected != null) {
                    alarmFragment.scrollToAlarmId = delaySelected.id;
                }
                // The delay is added to the current time in the selected alarm's time zone, or in
                // the device default when nothing is selected. Fields 11 and 12 are
                // Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the add rolls over into the next
                // day: at 23:50, a delay of 0 h 20 min gives hour 0, minute 10.
                Calendar calendar = Calendar.getInstance(delaySelected == null ? TimeZone.getDefault() : delaySelected.getTimeZone());
                calendar.add(11, delayHours);
                calendar.add(12, delayMinutes);
                int hour = calendar.get(11);
                int minute = calendar.get(12);
                // With no selection, a new alarm is built at that time and saved on the background
                // executor with a kind 1 callback. Otherwise the selected alarm's time is changed
                // in place.
                if (delayContext.selectedAlarm == null) {
                    Alarm newAlarm = delayContext.alarmBuilder.buildAlarm(hour, minute);
                    AlarmEvents.onAlarmCreated(newAlarm.id);
                    AlarmController alarmController = delayContext.controller;
                    TimePickerCallback callback = new TimePickerCallback(delayContext, (byte) 1);
                    BackgroundExecutor.executor.execute(new AlarmTaskRunnable2(alarmController, newAlarm, false, callback));
                    return;
                } else {
                    delayContext.updateSelectedAlarmTime(hour, minute, true);
                    return;
                }
            // Any kind other than 0 to 3 reads the bundle as a category result, and the update
            // runs on the background executor with the application context.
            default:
                long categoryId = bundle.getLong("result_category_id");
                int action = bundle.getInt("result_action");
                String categoryName = bundle.getString("result_category_name");
                AlarmListFragment listFragment = this.fragment;
                Context applicationContext = listFragment.requireContext().getApplicationContext();
                BackgroundExecutor.executor.execute(new AlarmCategoryUpdater(listFragment, action, categoryName, categoryId, applicationContext));
                return;
        }
    }
}
