/*
 * Routes dialog button clicks for many dialogs and screens through one listener, with the type
 * byte choosing how target is cast and handled. Depending on type, it publishes picker values as
 * fragment results, applies preference changes, queues custom-ringtone removal or image loading on
 * the background executor, closes the app's activities, or resets alarm sensors. Any other type
 * runs target as an optional DialogAction and then dismisses the dialog. Callers must pair each
 * target with the type that expects its class, or the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.preference.Preference;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.alarms.AlarmActivity;
import com.best.deskclock.ringtone.RingtonePickerActivity;
import com.best.deskclock.setup.FirstLaunch;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class ClickHandler implements DialogInterface.OnClickListener
{
    /**
     * Chooses the branch in onClick and must match the runtime class of target.
     */
    public final byte type;
    public final Object target;
    
    public ClickHandler(final Object target, final byte type) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final byte type = this.type;
        final Object target = this.target;
        switch (type) {
            default: {
                // A null target is allowed here. Nothing runs, but the dialog is still dismissed.
                final DialogAction dialogAction = (DialogAction)target;
                if (dialogAction != null) {
                    dialogAction.run();
                }
                dialogInterface.dismiss();
                return;
            }
            case 11: {
                ((ActionDialogFragment)target).confirm();
                return;
            }
            case 10: {
                ((AlertInputDialog)target).applyInput("");
                return;
            }
            case 9: {
                final SpinnerTimePickerDialog timePickerDialog = (SpinnerTimePickerDialog)target;
                ((NumberPicker)timePickerDialog.binding.hourPicker).clearFocus();
                ((NumberPicker)timePickerDialog.binding.minutePicker).clearFocus();
                // The AM/PM picker only takes part in 12-hour mode.
                if (!DateFormat.is24HourFormat(DeskClockApplication.appContext)) {
                    ((NumberPicker)timePickerDialog.binding.amPmPicker).clearFocus();
                }
                int value = ((NumberPicker)timePickerDialog.binding.hourPicker).getValue();
                final int value2 = ((NumberPicker)timePickerDialog.binding.minutePicker).getValue();
                final int value3 = ((NumberPicker)timePickerDialog.binding.amPmPicker).getValue();
                // Converts the 12-hour picker values to a 24-hour hour.
                if (!DateFormat.is24HourFormat(DeskClockApplication.appContext)) {
                    // Example: hour 3 with PM (1) becomes 15, and hour 12 with PM stays 12. Below,
                    // hour 12 with AM (0) becomes 0.
                    if (value3 == 1 && value < 12) {
                        value += 12;
                    }
                    if (value3 == 0 && value == 12) {
                        value = 0;
                    }
                }
                final Bundle bundle = new Bundle();
                // Hours are always sent in 24-hour form, whichever display format the picker used.
                bundle.putInt("spinner_time_picker_hours", value);
                bundle.putInt("spinner_time_picker_minutes", value2);
                timePickerDialog.getParentFragmentManager().setFragmentResult("spinner_time_picker_request_key", bundle);
                return;
            }
            case 8: {
                final SpinnerDatePickerDialog spinnerDatePickerDialog = (SpinnerDatePickerDialog)target;
                final int year = ((DatePicker)spinnerDatePickerDialog.binding.datePicker).getYear();
                // DatePicker months are zero-based, so January is sent as 0.
                final int month = ((DatePicker)spinnerDatePickerDialog.binding.datePicker).getMonth();
                final int dayOfMonth = ((DatePicker)spinnerDatePickerDialog.binding.datePicker).getDayOfMonth();
                final Bundle bundle2 = new Bundle();
                bundle2.putInt("bundle_key_year", year);
                bundle2.putInt("bundle_key_month", month);
                bundle2.putInt("bundle_key_day", dayOfMonth);
                spinnerDatePickerDialog.getParentFragmentManager().setFragmentResult("spinner_date_picker_request_key", bundle2);
                return;
            }
            case 7: {
                final RingtonePickerActivity activity = (RingtonePickerActivity)((RingtonePickerActivity.ConfirmDialog)target).requireActivity();
                final int pickerMarker = RingtonePickerActivity.pickerMarker;
                final RingtoneModel ringtoneModel = activity.ringtoneModel;
                ringtoneModel.getClass();
                ClockUtils.assertMainThread();
                final List unmodifiableList = Collections.unmodifiableList(((RingtoneRepository)ringtoneModel.repository).loadRingtones());
                // Work is queued only when at least one custom ringtone exists. The removal runs
                // on the background executor using the application context.
                if (!unmodifiableList.isEmpty()) {
                    final Context applicationContext = activity.getApplicationContext();
                    final ContentResolver contentResolver = applicationContext.getContentResolver();
                    BackgroundExecutor.executor.execute(new CustomRingtoneRemovalTask(activity, unmodifiableList, contentResolver, applicationContext));
                }
                return;
            }
            case 6: {
                final Activity activity = (FirstLaunch)target;
                final int launchMarker = FirstLaunch.launchMarker;
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                activity.finishAffinity();
                return;
            }
            case 5: {
                final MultiSelectDialogFragment fragment = (MultiSelectDialogFragment)target;
                final Preference preference = fragment.preference;
                final HashSet pendingValues = fragment.pendingValues;
                // The pending selection is stored only if the preference's change listener accepts
                // it.
                if (preference.callChangeListener(pendingValues)) {
                    fragment.preference.setValues(pendingValues);
                }
                return;
            }
            case 4: {
                final ColorPickerDialogFragment colorPickerDialogFragment = (ColorPickerDialogFragment)target;
                // null is passed both to the listener check and to saveColor.
                if (colorPickerDialogFragment.colorPreference.callChangeListener(null)) {
                    colorPickerDialogFragment.colorPreference.saveColor(null);
                }
                return;
            }
            case 3: {
                final MainHost mainHost = (MainHost)target;
                // The host's dialog reference is cleared before reacting, so the host no longer
                // holds the cancelled dialog.
                mainHost.activeDialog = null;
                final MenuItemData listener = mainHost.listener;
                switch (listener.kind) {
                    // Only listener kind 5 reacts; every other kind does nothing on cancel.
                    case 5: {
                        AlarmActivity.LOGGER.log("Math challenge cancelled, resetting sensors.");
                        final Intent intent = new Intent("com.best.deskclock.ALARM_RESET_SENSORS_ACTION");
                        final Context context = (AlarmActivity)listener.target;
                        // setPackage limits the broadcast to receivers in this app's own package.
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                        break;
                    }
                    default: {}
                }
                return;
            }
            case 2: {
                final NumberPairDialog numberPairDialog = (NumberPairDialog)target;
                ((NumberPicker)numberPairDialog.binding.firstPicker).clearFocus();
                ((NumberPicker)numberPairDialog.binding.secondPicker).clearFocus();
                // Focus is cleared on both pickers first so that typed values are committed before
                // applyValues reads them.
                numberPairDialog.applyValues();
                return;
            }
            case 1: {
                final AlarmCategoryDialog alarmCategoryDialog = (AlarmCategoryDialog)target;
                // The selected ids are published under request_alarm_category, and only then is
                // the dialog dismissed.
                final long[] categoryIds = alarmCategoryDialog.selectedCategoryIds();
                final Bundle bundle3 = new Bundle();
                bundle3.putLongArray("result_category_ids", categoryIds);
                alarmCategoryDialog.getParentFragmentManager().setFragmentResult("request_alarm_category", bundle3);
                alarmCategoryDialog.dismiss();
                return;
            }
            case 0: {
                final HostFragment hostFragment = (HostFragment)target;
                final Context applicationContext2 = hostFragment.requireContext().getApplicationContext();
                final ContentResolver contentResolver2 = applicationContext2.getContentResolver();
                // The flag is set before the task is queued, so it already reads true once the
                // task can run.
                ClockVisibilityHelper.backgroundTaskStarted = true;
                BackgroundExecutor.executor.execute(new ImageLoadTask(hostFragment, contentResolver2, applicationContext2, (byte)0));
                return;
            }
        }
    }
}
