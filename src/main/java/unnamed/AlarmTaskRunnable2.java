/*
 * Runs one of two jobs chosen by the constructor used, which also fixes what the untyped fields
 * hold. With kind 0 it shows or hides a picker dialog's selection row according to a checked state
 * and resets or loads the saved selection. With kind 1 it stores a new alarm, schedules an
 * instance of it when the alarm is enabled, and then posts an AlarmResultRunnable to the main
 * handler. The run method casts owner, subject and extra back to the types its constructor took.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.best.deskclock.R;
import com.best.deskclock.alarms.AlarmStateManager;

import java.util.Calendar;

public final class AlarmTaskRunnable2 implements Runnable {
    public final Object subject;
    public final Object owner;
    public final boolean enabled;
    public final Object extra;
    /**
     * 0 comes from the picker constructor and 1 from the alarm constructor; any value other than 0
     * takes the default branch, which reads the fields as alarm-mode objects.
     */
    public final byte kind;

    public AlarmTaskRunnable2(PickerDialogFragment fragment, boolean isChecked, Context context, ContentResolver contentResolver) {
        this.kind = 0;
        this.owner = fragment;
        this.enabled = isChecked;
        this.subject = context;
        this.extra = contentResolver;
    }

    public AlarmTaskRunnable2(AlarmController controller, Alarm alarm, boolean enabled, TimePickerCallback callback) {
        this.kind = 1;
        this.owner = controller;
        this.subject = alarm;
        this.enabled = enabled;
        this.extra = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                final PickerDialogFragment fragment = (PickerDialogFragment) owner;
                final Context context = (Context) subject;
                final ContentResolver resolver = (ContentResolver) extra;
                // The job is skipped when the view binding has been cleared or the fragment is no
                // longer added, so no views are touched once the dialog's view is gone.
                if (fragment.binding != null && fragment.isAdded()) {
                    if (enabled) {
                        final long[] ids = fragment.settings.selectedIds;
                        // A non-empty saved selection is handed to the background executor. A null
                        // or empty one shows the default label and becomes the one-entry array
                        // {0}.
                        if (ids != null && ids.length != 0) {
                            BackgroundExecutor.executor.execute(new DeferredTask(fragment, ids, context, resolver, (byte) 3));
                        } else {
                            fragment.binding.labelView.setText(R.string.label_default);
                            fragment.settings.selectedIds = new long[]{0L};
                        }
                        fragment.binding.selectionRow.setOnClickListener(new PickerClickListener(fragment, (byte) 27));
                        fragment.binding.selectionRow.setVisibility(View.VISIBLE);
                    } else {
                        fragment.binding.selectionRow.setVisibility(View.GONE);
                        fragment.binding.selectionRow.setOnClickListener(null);
                        // Unchecking resets the selection to {0}, the same value the empty case
                        // stores.
                        fragment.settings.selectedIds = new long[]{0L};
                    }
                }
            }
            default -> {
                final AlarmController alarmController = (AlarmController) owner;
                final Alarm alarm = (Alarm) subject;
                final TimePickerCallback callback = (TimePickerCallback) extra;

                final Context appContext = (Context) alarmController.context;
                AlarmSettings alarmSettings = null;
                // With a null alarm nothing is inserted or scheduled, but the result is still
                // posted, with null settings.
                if (alarm != null) {
                    Analytics.sendEvent(R.string.category_alarm, R.string.action_create, R.string.label_deskclock);
                    alarm.insert(appContext.getContentResolver()); // Create a new instance.
                    // Pass the new alarm ID back to the AlarmListFragment
                    if (((AlarmListFragment) alarmController.listFragment) != null)
                        ((AlarmListFragment) alarmController.listFragment).scrollToAlarmId = alarm.id;
                    if (alarm.enabled) { // Schedule the alarm to take effect.
                        final ContentResolver cr = appContext.getContentResolver();
                        // The instance is created after the current time, taken in the alarm's own
                        // time zone.
                        alarmSettings = alarm.createInstanceAfter(Calendar.getInstance(alarm.getTimeZone()));
                        alarmSettings.insert(cr);
                        AlarmStateManager.registerInstance(appContext, (SharedPreferences) alarmController.prefs, alarmSettings, true);
                    }
                }

                // This is posted on every path through this branch. alarmSettings is null unless
                // the alarm was non-null and enabled.
                BackgroundExecutor.mainHandler.post(new AlarmResultRunnable(alarmController, enabled, alarmSettings, callback, alarm));
            }
        }
    }
}
