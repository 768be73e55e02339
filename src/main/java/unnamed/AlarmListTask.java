package unnamed;

/**
 * Refreshes the alarm list on the main thread: kind 3 after a category or an alarm changed
 * (the category tabs and the rows), kind 5 after the alarm to scroll to was not found.
 */
public final class AlarmListTask implements Runnable {
    public final AlarmListFragment fragment;
    public final byte kind;

    public AlarmListTask(AlarmListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        if (kind == 3) {
            fragment.loadCategories();
        } else {
            // The alarm is gone: nothing is left to scroll to.
            fragment.scrollToAlarmId = -1;
        }
        fragment.loadAlarms();
    }
}
