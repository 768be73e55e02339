package unnamed;

/**
 * On the main thread after an alarm was created or restored: the list shows it, then the
 * callback (if any) runs.
 */
public final class AlarmResultRunnable implements Runnable {
    public final AlarmController controller;
    public final boolean enabled;
    public final AlarmSettings instance;
    public final TimePickerCallback callback;
    public final Alarm alarm;

    public AlarmResultRunnable(AlarmController controller, boolean enabled, AlarmSettings instance, TimePickerCallback callback, Alarm alarm) {
        this.controller = controller;
        this.enabled = enabled;
        this.instance = instance;
        this.callback = callback;
        this.alarm = alarm;
    }

    @Override
    public void run() {
        AlarmListFragment fragment = controller.listFragment;
        if (fragment != null && fragment.isAdded()) {
            fragment.loadAlarms();
        }
        if (callback != null) {
            callback.run();
        }
    }
}
