package unnamed;

public final class AlarmToggleTask implements ToggleTask {
    public final AlarmListFragment fragment;
    public final Alarm alarm;

    public AlarmToggleTask(AlarmListFragment alarmListFragment, Alarm alarm) {
        this.fragment = alarmListFragment;
        this.alarm = alarm;
    }

    @Override
    public final void run() {
        AlarmListFragment alarmListFragment = this.fragment;
        // The change is reported only while the fragment is added; otherwise this run does nothing.
        if (alarmListFragment.isAdded()) {
            alarmListFragment.alarmCallback.onAlarmChanged(this.alarm, true);
        }
    }
}
