package unnamed;

/**
 * Deferred factory: each get() builds a new object from source and listener, chosen by kind.
 */
public final class ObjectProvider implements Provider {
    // Selects which object this provider creates
    public final byte kind;
    public final Object source;
    public final AlarmHelper listener;

    public ObjectProvider(Object source, AlarmHelper listener, byte kind) {
        this.kind = kind;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        AlarmHelper alarmHelper = this.listener;
        Object obj = this.source;
        // Kinds 0 to 2 need source to be a Class. Any other kind needs a TabbedClockBinding whose
        // store is an AlarmConfig, or the cast throws.
        switch (kind) {
            case 0:
                return AlarmStore.create((Class) obj, alarmHelper);
            case 1:
                return AlarmStore.create((Class) obj, alarmHelper);
            case 2:
                return AlarmStore.create((Class) obj, alarmHelper);
            default:
                TabbedClockBinding tabbedClockBinding = (TabbedClockBinding) obj;
                return new ResultFactory(alarmHelper, (AlarmConfig) tabbedClockBinding.store);
        }
    }
}
