/*
 * Routes a click on the alarm edit screen to one action, chosen by the byte fixed at construction,
 * and works on the AlarmEditFragment that owns the listener and its current Alarm. Most actions
 * log an analytics event and copy the relevant Alarm fields into a Bundle. They then show a dialog
 * fragment through ClockUtils.addFragment on the owner's parent FragmentManager under a fixed tag.
 * Other actions launch an activity, open a Material date picker, or change the Alarm in place and
 * ask the owner to refresh its views or dismiss. Deleting, duplicating and removing a background
 * image queue runnables on BackgroundExecutor.executor instead of doing that work inside the
 * click.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.best.deskclock.R;
import com.best.deskclock.ringtone.RingtonePickerActivity;
import com.best.deskclock.settings.AlarmDisplayPreviewActivity;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Click listener for the alarm edit screen; {@link #type} selects the action that is handled.
 */
public final class AlarmEditClickListener implements View.OnClickListener {
    /**
     * Action code. Each value from 0 to 26 has its own case in onClick, and any other value falls
     * to the default case, which opens the category dialog.
     */
    public final byte type;
    /**
     * Fragment whose alarm, settings, launchers and views every case reads or updates.
     */
    public final AlarmEditFragment owner;

    /**
     * Stores both values unchanged; nothing here limits the code to the handled range.
     */
    public AlarmEditClickListener(AlarmEditFragment alarmEditFragment, byte v) {
        this.type = v;
        this.owner = alarmEditFragment;
    }

    @Override
    public final void onClick(View view) {
        final byte v = this.type;
        // Scratch locals shared by the cases. string is the fallback in case 14, and n holds the
        // crescendo minutes in case 22. b starts true and stays true in cases 4, 13 and 22 only
        // when their stored value is that case's special value.
        String string = "";
        int n = 0;
        boolean b = true;
        final AlarmEditFragment owner = this.owner;
        switch (v) {
            // Reached for any code without its own case; the alarm's category ids go to the dialog
            // under arg_selected_categories.
            default: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_category, R.string.label_deskclock);
                final long[] categories = owner.alarm.categoryIds;
                final Bundle bundle = new Bundle();
                bundle.putLongArray("arg_selected_categories", categories);
                final AlarmCategoryDialog alarmCategoryDialog = new AlarmCategoryDialog();
                alarmCategoryDialog.setArguments(bundle);
                ClockUtils.addFragment(owner.getParentFragmentManager(), alarmCategoryDialog, "alarm_category_dialog");
                return;
            }
            case 24: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_label, R.string.label_deskclock);
                final Alarm alarm = owner.alarm;
                final String label = alarm.label;
                final boolean syncByLabel = alarm.syncByLabel;
                final Bundle bundle2 = new Bundle();
                bundle2.putBoolean("arg_is_alarm", true);
                bundle2.putString("arg_label", label);
                bundle2.putBoolean("arg_sync_alarm_by_label", syncByLabel);
                final AlarmLabelDialog alarmLabelDialog = new AlarmLabelDialog();
                alarmLabelDialog.setArguments(bundle2);
                ClockUtils.addFragment(owner.getParentFragmentManager(), alarmLabelDialog, "label_dialog");
                return;
            }
            case 25: {
                owner.showMoreOptions();
                return;
            }
            case 26: {
                owner.binding.optionSwitch.toggle();
                return;
            }
            case 0: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_math_hardness_level, R.string.label_deskclock);
                final String mathHardnessLevel = owner.alarm.mathHardnessLevel;
                final Bundle bundle4 = new Bundle();
                bundle4.putString("math_hardness_level", mathHardnessLevel);
                final MathHardnessDialog mathHardnessDialog = new MathHardnessDialog();
                mathHardnessDialog.setArguments(bundle4);
                ClockUtils.addFragment(owner.getParentFragmentManager(), mathHardnessDialog, "math_hardness_dialog");
                return;
            }
            case 2: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_alarm_task, R.string.label_deskclock);
                final Alarm alarm = owner.alarm;
                final String taskName = alarm.taskName;
                final String taskUrl = alarm.taskUrl;
                final Bundle bundle5 = new Bundle();
                bundle5.putString("arg_name", taskName);
                bundle5.putString("arg_url", taskUrl);
                final AlarmTaskDialog alarmTaskDialog = new AlarmTaskDialog();
                alarmTaskDialog.setArguments(bundle5);
                ClockUtils.addFragment(owner.getParentFragmentManager(), alarmTaskDialog, "alarm_task_dialog");
                return;
            }
            case 1: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_blur_intensity, R.string.label_deskclock);
                final int blurIntensity = owner.alarm.blurIntensity;
                final Bundle bundle6 = new Bundle();
                bundle6.putInt("arg_alarm_blur_intensity_value", blurIntensity);
                final BlurIntensityDialog blurIntensityDialog = new BlurIntensityDialog();
                blurIntensityDialog.setArguments(bundle6);
                ClockUtils.addFragment(owner.getParentFragmentManager(), blurIntensityDialog, "blur_intensity_dialog");
                return;
            }
            case 3: {
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, owner.hapticFeedback);
                // The flag is set before the delete is queued and the fragment dismissed, so it is
                // already true while dismissal runs.
                owner.isAlarmDeleted = true;
                Analytics.sendEvent(R.string.category_alarm, R.string.action_delete, R.string.label_deskclock);
                final AlarmController alarmUpdateHandler = owner.alarmUpdateHandler;
                final Alarm alarm = owner.alarm;
                // The delete runs on the background executor with action code 11, and dismiss
                // follows at once without waiting for it.
                BackgroundExecutor.executor.execute(new AlarmHandlerRunnable(alarmUpdateHandler, alarm, (byte) 11));
                owner.dismiss();
                return;
            }
            case 4: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_snooze_duration, R.string.label_deskclock);
                final int snoozeDuration = owner.alarm.snoozeDuration;
                final Bundle bundle = new Bundle();
                // -1 means no snooze duration
                if (snoozeDuration != -1) {
                    b = false;
                }
                int days;
                int hours;
                int minutes;
                // Treats the duration as minutes and splits it into whole days, leftover hours and
                // leftover minutes. For example, 1500 gives 1500 / 1440 = 1 day, (1500 % 1440) /
                // 60 = 1 hour and 1500 % 60 = 0 minutes. With -1, all three are 0.
                if (!b) {
                    days = snoozeDuration / 1440;
                    hours = snoozeDuration % 1440 / 60;
                    minutes = snoozeDuration % 60;
                } else {
                    minutes = 0;
                    hours = 0;
                    days = 0;
                }
                bundle.putInt("alarm_snooze_duration_arg_edit_alarm_days", days);
                bundle.putInt("alarm_snooze_duration_arg_edit_alarm_hours", hours);
                bundle.putInt("alarm_snooze_duration_arg_edit_alarm_minutes", minutes);
                // Carries b, which is true only when the stored duration is -1.
                bundle.putBoolean("alarm_snooze_duration_arg_crescendo_duration_none", b);
                final SnoozeDurationDialog snoozeDurationDialog = new SnoozeDurationDialog();
                snoozeDurationDialog.setArguments(bundle);
                ClockUtils.addFragment(owner.getParentFragmentManager(), snoozeDurationDialog, "set_alarm_snooze_duration_dialog");
                return;
            }
            case 5: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_ringtone, R.string.label_deskclock);
                final Context context = owner.requireContext();
                final Alarm alarm = owner.alarm;
                // The value 4 is RingtoneManager.TYPE_ALARM, so the default URI offered is the
                // system's default alarm sound; the current ringtone is passed so the picker can
                // start from it.
                final Intent intent = new Intent(context, RingtonePickerActivity.class)
                        .putExtra("extra_title", R.string.alarm_sound).putExtra("extra_ringtone_uri", alarm.alarmRingtone)
                        .putExtra("extra_default_ringtone_uri", RingtoneManager.getDefaultUri(4))
                        .putExtra("extra_default_ringtone_name", R.string.default_alarm_ringtone_title)
                        .putExtra("extra_return_result_only", true);
                // Launching through the owner's registered launcher delivers the picker's result
                // to the callback the fragment registered for it.
                owner.ringtonePickerLauncher.launch(intent);
                return;
            }
            case 6: {
                final FragmentManager fragmentManager = owner.getParentFragmentManager();
                final Alarm alarm = owner.alarm;
                final int firstDayOfWeek = owner.firstDayOfWeek;
                final Typeface typeface = owner.typeface;
                final AlarmEditCallback callback = new AlarmEditCallback(owner, (byte) 21);
                // The tag check keeps a second range picker from stacking on top when the button
                // is tapped again while one is showing.
                if (fragmentManager.findFragmentByTag("DateRangePickerDialog") == null) {
                    final MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.dateRangePicker();
                    builder.setTheme(R.style.AppMaterialCalendarTheme);
                    // Today is read in the alarm's own time zone and then re-expressed as midnight
                    // UTC on the same calendar date, since MaterialDatePicker works with
                    // UTC-midnight millis.
                    final Calendar now = Calendar.getInstance(alarm.getTimeZone());
                    final boolean timeInPast = alarm.isTimeInPast(now);
                    final Calendar utcToday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    utcToday.clear();
                    utcToday.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    final CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                    constraintsBuilder.setFirstDayOfWeek(firstDayOfWeek);
                    long minDate;
                    // When isTimeInPast is true for now, the first selectable day moves to
                    // tomorrow: on 10 March, minDate becomes 11 March 00:00 UTC instead of 10
                    // March.
                    if (timeInPast) {
                        final Calendar tomorrow = (Calendar) utcToday.clone();
                        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                        minDate = tomorrow.getTimeInMillis();
                    } else {
                        minDate = utcToday.getTimeInMillis();
                    }
                    // An already chosen range may start earlier than the computed minimum
                    final long rangeStart = alarm.dateRangeStart;
                    // For example, a stored start of 5 March with minDate 11 March lowers minDate
                    // to 5 March, so the saved range stays selectable. A start of 0 is skipped.
                    if (rangeStart > 0L && rangeStart < minDate) {
                        minDate = rangeStart;
                    }
                    constraintsBuilder.setStart(minDate);
                    // setStart bounds the months the picker shows, while the validator disables
                    // every day before minDate.
                    constraintsBuilder.setValidator(DateValidatorPointForward.from(minDate));
                    if (alarm.hasDateRange()) {
                        // The stored range is preselected only when hasDateRange is true;
                        // otherwise the picker opens with no selection.
                        builder.setSelection(new Pair<>(alarm.dateRangeStart, alarm.dateRangeEnd));
                    }
                    builder.setCalendarConstraints(constraintsBuilder.build());
                    builder.setDayViewDecorator(new ParcelableClockState(alarm.daysOfWeek.bits));
                    final MaterialDatePicker picker = builder.build();
                    picker.getLifecycle().addObserver(new TypefaceObserver(picker, typeface, (byte) 15, false));
                    // Only a confirmed range reaches the owner, through DateSelectionListener code
                    // 1 wrapping an AlarmEditCallback built with code 21.
                    final DateSelectionListener listener = new DateSelectionListener(callback, (byte) 1);
                    picker.addOnPositiveButtonClickListener(listener);
                    picker.show(fragmentManager, "DateRangePickerDialog");
                }
                return;
            }
            case 7: {
                final Alarm alarm = owner.alarm;
                // Both ends become 0. The range picker's rangeStart > 0 check then treats the
                // alarm as having no stored start.
                alarm.dateRangeStart = 0L;
                alarm.dateRangeEnd = 0L;
                owner.updateDateRangeViews();
                return;
            }
            case 8:
                owner.showDateRangeOptions();
                return;
            case 9:
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_background_image, R.string.label_deskclock);
                Analytics.launchImagePicker(owner.imagePickerLauncher, false);
                return;
            case 10: {
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, owner.hapticFeedback);
                final Context applicationContext = owner.requireContext().getApplicationContext();
                final int accentColor = owner.accentColor;
                final Typeface typeface = owner.typeface;
                // The old path is read and handed to BackgroundImageRunnable before the field is
                // cleared, so the runnable still gets the previous image. After that, the alarm is
                // saved with an empty path and the image and blur views refresh.
                final String backgroundImage = owner.alarm.backgroundImage;
                BackgroundExecutor.executor.execute(new BackgroundImageRunnable(backgroundImage, applicationContext, accentColor, typeface, false));
                owner.alarm.backgroundImage = "";
                owner.updateAlarm();
                owner.updateBackgroundImageViews();
                owner.updateBlurIntensityViews();
                return;
            }
            case 11:
                owner.showBackgroundImageOptions();
                return;
            case 12:
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_time, R.string.label_deskclock);
                // Any style other than "spinner" goes to the Material time picker, which receives
                // the style and time format itself.
                if (owner.timePickerStyle.equals("spinner")) {
                    final Alarm alarm = owner.alarm;
                    final int hour = alarm.hour;
                    final int minutes = alarm.minutes;
                    final Bundle bundle = new Bundle();
                    bundle.putInt("arg_hours", hour);
                    bundle.putInt("arg_minutes", minutes);
                    final SpinnerTimePickerDialog spinnerTimePickerDialog = new SpinnerTimePickerDialog();
                    spinnerTimePickerDialog.setArguments(bundle);
                    ClockUtils.addFragment(owner.getParentFragmentManager(), spinnerTimePickerDialog, "alarm_time_picker_dialog");
                } else {
                    final Context context = owner.requireContext();
                    final FragmentManager fragmentManager = owner.getParentFragmentManager();
                    final Alarm alarm = owner.alarm;
                    TimePickerUtils.showMaterialTimePicker(context, fragmentManager, "alarm_edit_bottom_sheet", alarm.hour,
                            alarm.minutes, owner.timePickerStyle, owner.timeFormat, owner.typeface);
                }
                return;
            case 13: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_auto_silence_duration, R.string.label_deskclock);
                final int autoSilenceDuration = owner.alarm.autoSilenceDuration;
                final Bundle bundle = new Bundle();
                // -1 means never silence, -2 means silence at the end of the ringtone
                boolean never;
                if (autoSilenceDuration == -1) {
                    never = true;
                } else {
                    never = false;
                }
                if (autoSilenceDuration != -2) {
                    b = false;
                }
                int minutes;
                int seconds;
                // Any other value is split as seconds, so 90 gives 1 minute and 30 seconds. For -1
                // or -2 both parts are 0, and the never and end-of-ringtone flags tell the dialog
                // which special value was stored.
                if (!never && !b) {
                    minutes = autoSilenceDuration / 60;
                    seconds = autoSilenceDuration % 60;
                } else {
                    seconds = 0;
                    minutes = 0;
                }
                bundle.putInt("auto_silence_duration_arg_edit_auto_silence_minutes", minutes);
                bundle.putInt("auto_silence_duration_arg_edit_auto_silence_seconds", seconds);
                bundle.putBoolean("auto_silence_duration_arg_end_of_ringtone", b);
                bundle.putBoolean("auto_silence_duration_arg_never", never);
                final AutoSilenceDurationDialog autoSilenceDurationDialog = new AutoSilenceDurationDialog();
                autoSilenceDurationDialog.setArguments(bundle);
                ClockUtils.addFragment(owner.getParentFragmentManager(), autoSilenceDurationDialog, "auto_silence_duration_dialog");
                return;
            }
            case 14: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_timezone, R.string.label_deskclock);
                final String timeZoneId = owner.alarm.timeZoneId;
                final Bundle bundle = new Bundle();
                // A null zone id is replaced by the empty string so the argument is never null.
                bundle.putString("arg_selected_timezone", timeZoneId != null ? timeZoneId : string);
                final AlarmTimeZoneDialog alarmTimeZoneDialog = new AlarmTimeZoneDialog();
                alarmTimeZoneDialog.setArguments(bundle);
                ClockUtils.addFragment(owner.getParentFragmentManager(), alarmTimeZoneDialog, "alarm_time_zone_dialog");
                return;
            }
            case 15: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_vibration_pattern, R.string.label_deskclock);
                final String vibrationPattern = owner.alarm.vibrationPattern;
                final Bundle bundle = new Bundle();
                bundle.putString("vibration_pattern", vibrationPattern);
                final VibrationPatternDialog vibrationPatternDialog = new VibrationPatternDialog();
                vibrationPatternDialog.setArguments(bundle);
                ClockUtils.addFragment(owner.getParentFragmentManager(), vibrationPatternDialog, "vibration_pattern_dialog");
                return;
            }
            case 16: {
                final FragmentManager fragmentManager = owner.getParentFragmentManager();
                final Alarm alarm = owner.alarm;
                final String datePickerStyle = owner.datePickerStyle;
                final int firstDayOfWeek = owner.firstDayOfWeek;
                final Typeface typeface = owner.typeface;
                final AlarmEditCallback callback = new AlarmEditCallback(owner, (byte) 19);
                // Spinner style uses its own dialog. Because the tag check wraps the whole branch,
                // a second tap while that dialog is open does nothing, and no analytics event is
                // sent.
                if (datePickerStyle.equals("spinner")) {
                    if (fragmentManager.findFragmentByTag("spinner_date_picker_dialog") == null) {
                        Analytics.sendEvent(R.string.category_alarm, R.string.action_set_date, R.string.label_deskclock);
                        final Calendar now = Calendar.getInstance(alarm.getTimeZone());
                        final Calendar selectedDate = (Calendar) now.clone();
                        final Calendar minDate = (Calendar) now.clone();
                        final boolean timeInPast = alarm.isTimeInPast(now);
                        final boolean nextAlarmTomorrow = alarm.isNextAlarmTomorrow(now);
                        // Picks the start day. With no specified date, it is today, or tomorrow
                        // when isNextAlarmTomorrow is true. A specified date that is neither past
                        // nor today is used as is, and the minimum moves to tomorrow if today's
                        // time has passed. Otherwise both move to tomorrow only when the time has
                        // passed. Example: a specified date of today at 07:00, checked at 09:00,
                        // gives tomorrow for both.
                        if (!alarm.isSpecifiedDate()) {
                            if (nextAlarmTomorrow) {
                                selectedDate.add(Calendar.DAY_OF_MONTH, 1);
                                minDate.add(Calendar.DAY_OF_MONTH, 1);
                            }
                        } else if (!alarm.isDateInPast() && !alarm.isSpecifiedDateToday(now)) {
                            selectedDate.set(alarm.year, alarm.month, alarm.day);
                            if (timeInPast) {
                                minDate.add(Calendar.DAY_OF_MONTH, 1);
                            }
                        } else if (timeInPast) {
                            selectedDate.add(Calendar.DAY_OF_MONTH, 1);
                            minDate.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        // minDate is a clone of now, so this bound keeps the current time of day
                        // and is either now or one day later, not a midnight.
                        final long minDateMillis = minDate.getTimeInMillis();
                        final int year = selectedDate.get(Calendar.YEAR);
                        final int month = selectedDate.get(Calendar.MONTH);
                        final int day = selectedDate.get(Calendar.DAY_OF_MONTH);
                        final Bundle bundle = new Bundle();
                        bundle.putLong("arg_min_date", minDateMillis);
                        bundle.putInt("arg_year", year);
                        bundle.putInt("arg_month", month);
                        bundle.putInt("arg_day", day);
                        final SpinnerDatePickerDialog spinnerDatePickerDialog = new SpinnerDatePickerDialog();
                        spinnerDatePickerDialog.setArguments(bundle);
                        ClockUtils.addFragment(fragmentManager, spinnerDatePickerDialog, "spinner_date_picker_dialog");
                    }
                } else if (fragmentManager.findFragmentByTag("DatePickerDialog") == null) {
                    Analytics.sendEvent(R.string.category_alarm, R.string.action_set_date, R.string.label_deskclock);
                    final MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
                    // "calendar" opens calendar input; any other non-spinner style opens text
                    // input.
                    builder.setInputMode(!datePickerStyle.equals("calendar") ? MaterialDatePicker.INPUT_MODE_TEXT : MaterialDatePicker.INPUT_MODE_CALENDAR);
                    final Calendar now = Calendar.getInstance(alarm.getTimeZone());
                    final Calendar selectedDate = (Calendar) now.clone();
                    final boolean timeInPast = alarm.isTimeInPast(now);
                    // Same start-day choice as the spinner branch, but only the selection changes
                    // here; the lower bound comes from the UTC block below.
                    if (!alarm.isSpecifiedDate()) {
                        if (alarm.isNextAlarmTomorrow(now)) {
                            selectedDate.add(Calendar.DAY_OF_MONTH, 1);
                        }
                    } else if (!alarm.isDateInPast() && !alarm.isSpecifiedDateToday(now)) {
                        selectedDate.set(alarm.year, alarm.month, alarm.day);
                    } else if (timeInPast) {
                        selectedDate.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    final Calendar utcToday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    utcToday.clear();
                    utcToday.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    final Calendar utcSelectedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    utcSelectedDate.clear();
                    utcSelectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                            selectedDate.get(Calendar.DAY_OF_MONTH));
                    final CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                    constraintsBuilder.setFirstDayOfWeek(firstDayOfWeek);
                    // The visible range starts today, and the validator below excludes today as
                    // well when the alarm time has already passed.
                    constraintsBuilder.setStart(utcToday.getTimeInMillis());
                    long minDate;
                    if (timeInPast) {
                        final Calendar tomorrow = (Calendar) utcToday.clone();
                        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                        minDate = tomorrow.getTimeInMillis();
                    } else {
                        minDate = utcToday.getTimeInMillis();
                    }
                    constraintsBuilder.setValidator(DateValidatorPointForward.from(minDate));
                    // The selection is the chosen day converted to UTC midnight, matching the
                    // constraint values.
                    builder.setSelection(utcSelectedDate.getTimeInMillis());
                    builder.setCalendarConstraints(constraintsBuilder.build());
                    final MaterialDatePicker picker = builder.build();
                    picker.getLifecycle().addObserver(new TypefaceObserver(picker, typeface, (byte) 15, false));
                    picker.show(fragmentManager, "DatePickerDialog");
                    // Single-date confirmations use DateSelectionListener code 0 and callback code
                    // 19, while the range picker uses 1 and 21.
                    final DateSelectionListener listener = new DateSelectionListener(callback, (byte) 0);
                    picker.addOnPositiveButtonClickListener(listener);
                }
                return;
            }
            case 17: {
                // Sets the specified date to today in the alarm's time zone, leaving hour and
                // minutes unchanged.
                final Calendar now = Calendar.getInstance(owner.alarm.getTimeZone());
                owner.alarm.year = now.get(Calendar.YEAR);
                owner.alarm.month = now.get(Calendar.MONTH);
                owner.alarm.day = now.get(Calendar.DAY_OF_MONTH);
                owner.updateDateViews();
                return;
            }
            case 18: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_missed_alarm_repeat_limit,
                        R.string.label_deskclock);
                final int missedAlarmRepeatLimit = owner.alarm.missedAlarmRepeatLimit;
                final Bundle bundle = new Bundle();
                bundle.putInt("selected_count", missedAlarmRepeatLimit);
                final RepeatLimitDialogFragment missedAlarmRepeatLimitDialog = new RepeatLimitDialogFragment();
                missedAlarmRepeatLimitDialog.setArguments(bundle);
                ClockUtils.addFragment(owner.getParentFragmentManager(), missedAlarmRepeatLimitDialog, "alarm_missed_repeat_count_dialog");
                return;
            }
            case 19: {
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, owner.hapticFeedback);
                final Intent intent = new Intent(owner.requireContext(), AlarmDisplayPreviewActivity.class);
                intent.putExtra("extra_preview_hour", owner.alarm.hour);
                intent.putExtra("extra_preview_minute", owner.alarm.minutes);
                intent.putExtra("extra_preview_label", owner.alarm.label);
                intent.putExtra("extra_preview_ringtone", owner.alarm.alarmRingtone);
                intent.putExtra("extra_preview_background_image", owner.alarm.backgroundImage);
                intent.putExtra("extra_preview_blur_intensity", owner.alarm.blurIntensity);
                intent.putExtra("extra_preview_math_hardness_level", owner.alarm.mathHardnessLevel);
                // The String put under extra_preview_ringtone replaces the Uri put under the same
                // key above. The preview therefore receives "" for the silent ringtone and the URI
                // text for any other.
                if (RingtoneConstants.SILENT_RINGTONE_URI.equals(owner.alarm.alarmRingtone)) {
                    intent.putExtra("extra_preview_ringtone", "");
                } else {
                    intent.putExtra("extra_preview_ringtone", owner.alarm.alarmRingtone.toString());
                }
                ActivityUtils.launchActivity(owner.requireContext(), intent, owner.activityOptions);
                return;
            }
            case 20: {
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, owner.hapticFeedback);
                Analytics.sendEvent(R.string.category_alarm, R.string.action_duplicate, R.string.label_deskclock);
                // The copy gets id -1 and repeat count 0 instead of the source's values before it
                // is queued.
                final Alarm alarm = new Alarm(owner.alarm);
                alarm.id = -1L;
                alarm.repeatCount = 0;
                final AlarmController alarmUpdateHandler = owner.alarmUpdateHandler;
                // A background path containing specific_alarm_background goes through
                // AlarmCopyRunnable with the application context and code 3. Any other copy is
                // queued through AlarmTaskRunnable2, but only when alarmUpdateHandler is non-null.
                // dismiss runs in every branch.
                if (!TextUtils.isEmpty(alarm.backgroundImage) && alarm.backgroundImage.contains("specific_alarm_background")) {
                    final Context applicationContext = owner.requireContext().getApplicationContext();
                    BackgroundExecutor.executor.execute(new AlarmCopyRunnable(alarm, applicationContext, alarmUpdateHandler, (byte) 3, false));
                } else if (alarmUpdateHandler != null) {
                    BackgroundExecutor.executor.execute(new AlarmTaskRunnable2(alarmUpdateHandler, alarm, true, null));
                }
                owner.dismiss();
                return;
            }
            case 21:
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, owner.hapticFeedback);
                Analytics.sendEvent(R.string.category_alarm, R.string.action_save, R.string.label_deskclock);
                // Only logs and dismisses; no alarm field is written in this case.
                owner.dismiss();
                return;
            case 22: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_crescendo_duration, R.string.label_deskclock);
                final int crescendoDuration = owner.alarm.crescendoDuration;
                final Bundle bundle = new Bundle();
                // A value of 0 means off. Any other value is split as seconds, so 75 gives n = 1
                // minute and 15 seconds. With 0, n keeps the 0 it was declared with.
                if (crescendoDuration != 0) {
                    b = false;
                }
                int seconds;
                if (!b) {
                    n = crescendoDuration / 60;
                    seconds = crescendoDuration % 60;
                } else {
                    seconds = 0;
                }
                bundle.putInt("volume_crescendo_duration_arg_edit_volume_crescendo_minutes", n);
                bundle.putInt("volume_crescendo_duration_arg_edit_volume_crescendo_seconds", seconds);
                bundle.putBoolean("arg_crescendo_off", b);
                final VolumeCrescendoDurationDialog volumeCrescendoDurationDialog = new VolumeCrescendoDurationDialog();
                volumeCrescendoDurationDialog.setArguments(bundle);
                ClockUtils.addFragment(owner.getParentFragmentManager(), volumeCrescendoDurationDialog, "volume_crescendo_duration_dialog");
                return;
            }
            case 23: {
                Analytics.sendEvent(R.string.category_alarm, R.string.action_set_alarm_volume, R.string.label_deskclock);
                final Alarm alarm = owner.alarm;
                final int alarmVolume = alarm.alarmVolume;
                final Uri ringtone = alarm.alarmRingtone;
                final Bundle bundle = new Bundle();
                bundle.putInt("arg_alarm_volume_value", alarmVolume);
                // When alarmRingtone is null, the key is left out entirely instead of being given
                // a null value.
                if (ringtone != null) {
                    bundle.putString("arg_ringtone_uri", ringtone.toString());
                }
                final AlarmVolumeDialog alarmVolumeDialog = new AlarmVolumeDialog();
                alarmVolumeDialog.setArguments(bundle);
                ClockUtils.addFragment(owner.getParentFragmentManager(), alarmVolumeDialog, "set_alarm_volume_dialog");
                return;
            }
        }
    }
}
