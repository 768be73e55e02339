package unnamed;

/**
 * What the alarm rows ask of their list: the fragment, and whether an alarm has an occurrence
 * that may be dismissed early from its row.
 */
public final class AlarmItemClickListener {
    /** An occurrence this close (ms) counts as upcoming. */
    public static final long UPCOMING_WINDOW = 2 * 60 * 60 * 1000L;

    public final AlarmListFragment fragment;

    public AlarmItemClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * True when the enabled alarm rings, is snoozed, or rings within the next two hours.
     */
    public boolean hasActiveInstance(Alarm alarm) {
        if (!alarm.enabled) {
            return false;
        }
        for (Object object : fragment.adapter.allItems) {
            NameNormalizer item = (NameNormalizer) object;
            if (item.entryId == alarm.id) {
                AlarmSettings instance = item.handler;
                return instance != null && instance.id != -1
                        && (instance.state != 0 || instance.alarmTime - System.currentTimeMillis() <= UPCOMING_WINDOW);
            }
        }
        return false;
    }
}
