package unnamed;

/**
 * Brings the alarm list up to date after an alarm was looked up, so the list scrolls to it.
 */
public final class ViewUpdater {
    public final AlarmListFragment fragment;
    /** Whether update() reloads the rows. */
    public boolean enabled = true;

    public ViewUpdater(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    public void update() {
        fragment.loadAlarms();
    }
}
