package unnamed;

/**
 * Kind 1: once the alarm picked by a time picker is stored, no alarm stays selected.
 */
public final class TimePickerCallback implements Runnable {
    public final AlarmAdapterContext adapterContext;
    public final byte kind;

    public TimePickerCallback(AlarmAdapterContext adapterContext, byte kind) {
        this.adapterContext = adapterContext;
        this.kind = kind;
    }

    @Override
    public void run() {
        adapterContext.selectedAlarm = null;
    }
}
