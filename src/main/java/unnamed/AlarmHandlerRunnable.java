package unnamed;

/** Background work of the alarm edit screen on its controller; kind 11 deletes the alarm. */
public final class AlarmHandlerRunnable implements Runnable {
    public final AlarmController controller;
    public final Alarm alarm;
    public final byte kind;

    public AlarmHandlerRunnable(AlarmController controller, Alarm alarm, byte kind) {
        this.controller = controller;
        this.alarm = alarm;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.deleteAlarm(alarm);
    }
}
