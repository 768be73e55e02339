/*
 * Routes each click to one of twelve actions chosen by the kind byte fixed at construction, with
 * first and second holding the two objects that action needs. Every branch casts them without a
 * check, so the creator must pair each kind with the matching types. Kinds 0, 1, 2 and 6 hand a
 * chosen value back from a picker or preference dialog, 3 and 4 act on an alarm row, 5 restores a
 * deleted alarm, 7 confirms a time picker, 8 runs a message bar action, 9 and 10 delete or reset a
 * timer, and any other kind opens the timer edit sheet.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.best.deskclock.R;
import com.best.deskclock.alarms.AlarmStateManager;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ClickDispatcher implements View.OnClickListener {
   /**
    * Selects the branch in onClick; any value outside 0 to 10 falls to the default branch, which
    * opens the timer edit sheet.
    */
   public final byte kind;

   /**
    * Its type depends on kind, for example an AppPickerHolder for 0, a host Fragment for 1 and an
    * AlarmController for 5.
    */
   public final Object first;
   /**
    * Cast per kind, for example an AppInfoItem for 0, an AtomicBoolean for 5 and the array of
    * option labels for 6.
    */
   public final Object second;


    public ClickDispatcher(Object first, Object second, byte kind) {
         this.kind = kind;
         this.first = first;
         this.second = second;
     }

    @Override
    public final void onClick(View view) {
         byte kind = this.kind;
          Object second = this.second;
          Object first = this.first;

         // A first or second that doesn't match the types the branch expects makes the cast throw
         // ClassCastException.
         switch (kind) {
             case 0:
                 AppPickerHolder holder = (AppPickerHolder) first;
                 AppInfoItem appInfo = (AppInfoItem) second;
                 AppPickerFragment fragment = (AppPickerFragment) holder.adapter.fragment;
                 Bundle bundle = new Bundle();
                 bundle.putString("result_app_name", appInfo.appName);
                 bundle.putString("result_package_name", appInfo.packageName);
                 // The result goes to the picker's parent fragment manager under the app picker
                 // request key, carrying both the name and the package; the picker is then
                 // dismissed.
                 fragment.getParentFragmentManager().setFragmentResult("alarm_app_picker_request_key", bundle);
                 fragment.dismiss();
                 break;
             case 1:
                 Fragment host = (Fragment) first;
                 MaterialTimePicker dialog = (MaterialTimePicker) second;
                 Bundle timeResult = new Bundle();

                 // The modulo maps any hour of 24 or more back into 0 to 23, for example 24
                 // becomes 0.
                 timeResult.putInt("material_time_picker_hours", dialog.getHour() % 24);
                 timeResult.putInt("material_time_picker_minutes", dialog.getMinute());

                 // Unlike case 0, the result is set on the host's child fragment manager, and the
                 // picker is not dismissed here.
                 host.getChildFragmentManager().setFragmentResult("material_time_picker_request_key", timeResult);
                 break;
             case 2:
                 ((PickerDialogFragment) first).selectItem((String) second);
                 break;
             case 3:
                 AlarmItemViewHolder holder2 = (AlarmItemViewHolder) first;
                 LayoutSettings layoutSettings = (LayoutSettings) second;
                 NameNormalizer item = holder2.alarmItem;
                 AlarmAdapterContext adapterContext = item.resolver;
                 Alarm alarm = item.entry;
                 ImageView icon = (ImageView) holder2.views.timeZoneIcon;
                 DisplayMetrics metrics = layoutSettings.displayMetrics;

                 // Offsets are compared at the current instant only, so two zones with different
                 // daylight rules count as equal whenever their offsets match right now.
                 TimeZone alarmTz = alarm.getTimeZone();
                 TimeZone defaultTz = TimeZone.getDefault();
                 long now = System.currentTimeMillis();
                 int alarmOffset = alarmTz.getOffset(now);
                 int defaultOffset = defaultTz.getOffset(now);
                 // Show the alarm's UTC offset only when it differs from the device time zone.
                 if (alarmOffset != defaultOffset) {
                     int offsetAbs = Math.abs(alarmOffset);
                     // Hours and minutes come from the absolute offset in milliseconds; for
                     // example 19,800,000 ms gives 19800000 / 3600000 = 5 hours and 330 % 60 = 30
                     // minutes, shown as UTC, the sign, then 5:30.
                     long hours = offsetAbs / 3600000;
                     long minutes = offsetAbs / 60000 % 60;
                     // The sign character is chosen from whether the raw offset is negative,
                     // because the digits are built from the absolute value.
                     int sign = alarmOffset < 0 ? 45 : 43;
                     String offset = String.format(ClockUtils.getLocale(adapterContext.context), "UTC%c%d:%02d", (char) sign, hours, minutes);
                     // The tooltip is anchored on the row's time zone icon and drawn in the
                     // adapter's style color.
                     DialogFactory.showTooltip(icon, adapterContext.config.style.color, metrics, offset, 2, false);
                 }
                 break;
             case 4:
                 AlarmItemViewHolder holder3 = (AlarmItemViewHolder) first;
                 ColorSettings colorSettings = (ColorSettings) second;
                 AlarmSettings settings = holder3.alarmItem.handler;
                 // Haptic feedback comes first for both paths and is gated by the flag in the
                 // color settings.
                 ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, colorSettings.hapticFeedback);
                 NameNormalizer item2 = holder3.alarmItem;
                 AlarmAdapterContext adapterContext2 = item2.resolver;
                 Context context = adapterContext2.context;
                 Alarm alarm2 = item2.entry;
                 // An alarm marked for deletion after use is removed outright instead of
                 // dismissed.
                 if (alarm2.isDeleteAfterUse()) {
                     AlarmListAdapter adapter = adapterContext2.fragment.adapter;
                     // The item always leaves allItems, but the filtered list and the adapter are
                     // only touched when the item is currently shown; the notify uses the filtered
                     // index, so it must follow the removal from that list.
                     adapter.allItems.remove(item2);
                     int index = adapter.filteredItems.indexOf(item2);
                     if (index != -1) {
                         adapter.filteredItems.remove(index);
                         adapter.notifyItemRangeRemoved(index, 1);
                     }
                     Analytics.sendEvent(R.string.category_alarm, R.string.action_delete, R.string.label_deskclock);
                     AlarmController controller = adapterContext2.controller;
                     // The controller's delete task runs on the shared background executor as a
                     // TaskRunnable of kind 11.
                     BackgroundExecutor.EXECUTOR.execute(new TaskRunnable(controller, alarm2, (byte) 11));
                     AlarmAdapterContext.LOGGER.info("Deleting alarm.");
                 } else {
                     // Otherwise a state-change intent from AlarmStateManager, with the dismiss
                     // tag, state 6 and the config's mode, is broadcast.
                     context.sendBroadcast(AlarmStateManager.createStateChangeIntent(context, settings, "DISMISS_TAG", 6, adapterContext2.config.mode));
                 }
                 break;
             case 5:
                 AlarmController controller2 = (AlarmController) first;
                 ((AtomicBoolean) second).set(true);
                 if (controller2.deletedAlarm != null) {
                     ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, controller2.hapticFeedback);
                     Alarm alarm3 = (Alarm) controller2.deletedAlarm;
                     // deletedAlarm is cleared before the restore is queued, so a second click
                     // finds null and does nothing.
                     controller2.deletedAlarm = null;
                     BackgroundExecutor.EXECUTOR.execute(new AlarmTaskRunnable2(controller2, alarm3, true, null));
                 }
                 break;
             case 6:
                 SelectionDialog selectionDialog = (SelectionDialog) first;
                 // Each option view's tag holds its index into the label array; for example tag 2
                 // picks the third label. A tag that isn't an Integer or is out of range throws.
                 String label = ((CharSequence[]) second)[((Integer) view.getTag()).intValue()].toString();
                 // The value is stored only if the preference's change listener accepts it, but
                 // the dialog is dismissed in either case.
                 if (selectionDialog.preference.callChangeListener(label)) {
                     selectionDialog.preference.setValue(label);
                 }
                 selectionDialog.dismiss();
                 break;
             case 7:
                 TimePickerDialog dialog2 = (TimePickerDialog) first;
                 ViewGroup root = (ViewGroup) second;
                 TimePickerState pickerState = dialog2.presenter;
                 // While the text-input mode has the hour or minute field checked, a click moves
                 // accessibility focus instead of confirming: the keyboard is hidden, the checked
                 // field is focused with the minute field winning when both are, its label is
                 // announced, and the method returns without calling listeners or dismissing.
                 if (pickerState instanceof TextInputTimePicker) {
                     TextInputTimePicker textInput = (TextInputTimePicker) pickerState;
                     ChipTextInputComboView hourInput = textInput.hourView;
                     ChipTextInputComboView minuteInput = textInput.minuteView;
                     boolean hourFocused = hourInput.isChecked();
                     boolean minuteFocused = minuteInput.isChecked();
                     if (hourFocused || minuteFocused) {
                         TextInputTimePicker.hideKeyboard(root);
                         if (minuteInput.isChecked()) {
                             TextView minuteLabel = textInput.minuteLabel;
                             View minuteChip = minuteInput.chip;
                             // 0 is View.VISIBLE, 8 is a view-focused accessibility event
                             if (minuteChip.getVisibility() == 0) {
                                 minuteChip.sendAccessibilityEvent(8);
                             } else {
                                 minuteInput.editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                             }
                             minuteLabel.announceForAccessibility(minuteLabel.getText());
                             return;
                         }
                         if (hourInput.isChecked()) {
                             TextView hourLabel = textInput.hourLabel;
                             View hourChip = hourInput.chip;
                             if (hourChip.getVisibility() == 0) {
                                 hourChip.sendAccessibilityEvent(8);
                             } else {
                                 hourInput.editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                             }
                             hourLabel.announceForAccessibility(hourLabel.getText());
                         }
                         return;
                     }
                 }
                 // Otherwise each registered positive-button listener receives this click in list
                 // order, and then the dialog is dismissed.
                 Iterator it = dialog2.positiveButtonListeners.iterator();
                 while (it.hasNext()) {
                     ((View.OnClickListener) it.next()).onClick(view);
                 }
                 dialog2.dismiss();
                 break;
             case 8:
                 ActionHolder messageBar = (ActionHolder) first;
                 ((View.OnClickListener) second).onClick(view);
                 // 1 is the dismiss event of an action click.
                 messageBar.managerCallback.dismiss(1);
                 break;
             case 9:
                 TimerEditSheet editSheet = (TimerEditSheet) first;
                 TimerItem2 timerData = (TimerItem2) second;
                 ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, editSheet.hapticFeedback);
                 // The sheet is marked deleted before the timer is removed and the sheet is
                 // dismissed.
                 editSheet.deleted = true;
                 Analytics.sendEvent(R.string.category_timer, R.string.action_delete, R.string.label_deskclock);
                 editSheet.timerModel.removeTimer(timerData, R.string.label_deskclock);
                 editSheet.dismiss();
                 break;
             case 10:
                 TimerPageFragment pageFragment = (TimerPageFragment) first;
                 ImageView stopButton = (ImageView) second;
                 // This branch uses the clock-tick haptic constant rather than the virtual-key one
                 // used by the other branches.
                 ClockUtils.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, view, pageFragment.hapticFeedback);
                 pageFragment.resetTimer();
                 // After the reset, the layout is refreshed on the binding's root view with false,
                 // and then the canceled text is announced from the stop button.
                 pageFragment.updateLayout((ConstraintLayout) pageFragment.binding.root, false);
                 AccessibilityUtils.announce(stopButton, pageFragment.getString(R.string.timer_canceled));
                 break;
             default:
                 TimerViewHolder viewHolder = (TimerViewHolder) first;
                 TimerPresenter presenter = (TimerPresenter) second;
                 // elapsedRealtime keeps the debounce unaffected by changes to the wall clock.
                 long now2 = SystemClock.elapsedRealtime();
                 // Ignore clicks that follow the previous one within 500 ms.
                 if (now2 - TimerViewHolder.lastUpdateElapsed >= 500L) {
                     // lastUpdateElapsed is static, so the 500 ms window is shared by all timer
                     // rows; a click on one row 300 ms after a click on another is dropped.
                     TimerViewHolder.lastUpdateElapsed = now2;
                     TimerItem2 currentTimer = viewHolder.getTimer();
                     int timerId = currentTimer.id;
                     Fragment host2 = presenter.fragment;
                     String tag = host2.getTag();

                     // The sheet gets only the timer id and the host fragment's tag, and it is
                     // added to the host's parent fragment manager under a fixed tag.
                     Bundle args = new Bundle();
                     args.putInt("arg_timer_id", timerId);
                     args.putString("arg_timer_tag", tag);

                     TimerEditSheet sheet = new TimerEditSheet();
                     sheet.setArguments(args);

                     ClockUtils.addFragment(host2.getParentFragmentManager(), sheet, "timer_edit_bottom_sheet");

                     TimerPresenter.LOGGER.log("Opening BottomSheet to edit timer: " + currentTimer.id);
                 }
                 break;
         }
     }
 }
