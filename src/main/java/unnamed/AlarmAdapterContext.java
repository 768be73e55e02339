package unnamed;

import android.content.Context;

/**
 * What the alarm rows share: the list fragment, the controller that stores changes, the row
 * colours and the alarm a time picker result applies to.
 */
public final class AlarmAdapterContext {
    public static final Logger LOGGER = new Logger("AlarmAdapterContext");

    /** The accent colour of the rows' tooltips. */
    public static final class Style {
        public final int color;

        public Style(int color) {
            this.color = color;
        }
    }

    /** The row style and the source reported with state changes made from the rows. */
    public static final class Config {
        public final Style style;
        public final int mode;

        public Config(Style style, int mode) {
            this.style = style;
            this.mode = mode;
        }
    }

    public final Context context;
    public final AlarmListFragment fragment;
    public final AlarmController controller;
    public final Config config;
    /** Builds the new alarms of a time picker result. */
    public final AlarmFragmentResultListener alarmBuilder;
    /** The alarm a time set next applies to; null for a new alarm. */
    public Alarm selectedAlarm;

    public AlarmAdapterContext(Context context, AlarmListFragment fragment, AlarmController controller, Config config) {
        this.context = context;
        this.fragment = fragment;
        this.controller = controller;
        this.config = config;
        this.alarmBuilder = new AlarmFragmentResultListener(fragment, (byte) 1);
    }

    /** A time was picked: the selected alarm takes it, or a new alarm is created at it. */
    public void onTimeSet(int hour, int minute) {
        if (selectedAlarm == null) {
            Alarm alarm = alarmBuilder.buildAlarm(hour, minute);
            BackgroundExecutor.executor.execute(new AlarmTaskRunnable2(controller, alarm, false, new TimePickerCallback(this, (byte) 1)));
        } else {
            updateSelectedAlarmTime(hour, minute, false);
        }
    }

    /** The selected alarm rings at the new time, enabled, and no alarm stays selected. */
    public void updateSelectedAlarmTime(int hour, int minute, boolean popToast) {
        Alarm alarm = selectedAlarm;
        alarm.hour = hour;
        alarm.minutes = minute;
        alarm.enabled = true;
        selectedAlarm = null;
        controller.onAlarmChanged(alarm, popToast);
    }
}
