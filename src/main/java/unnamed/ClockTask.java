/*
 * Runs one of two jobs for an alarm list fragment, chosen by kind. Kind 0 keeps the header's
 * remaining-time text current by reposting itself on that text view once a minute. Any other kind
 * asks the adapter to rebind every filtered row.
 */
package unnamed;

import com.best.deskclock.R;

public final class ClockTask implements Runnable {
    public final byte kind;

    public final AlarmListFragment owner;

    public ClockTask(AlarmListFragment owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        AlarmListFragment owner = this.owner;

        switch (kind) {
            case 0:
                // Nothing runs unless the header exists, the fragment is added and a next alarm
                // time is set; nothing is reposted either, so the loop stops.
                if (owner.header != null && owner.isAdded() && owner.nextAlarmTime > 0L) {
                    final long now = System.currentTimeMillis();
                    final long delta = owner.nextAlarmTime - now;
                    if (delta > 0L) {
                        final String formattedTime = ClockVisibilityHelper.formatRemainingTime(owner.requireContext(), delta, R.array.time_remaining_until_next_alarm_set);
                        owner.header.remainingTimeView.setText(formattedTime);
                        // Refresh again at the next minute boundary.
                        owner.header.remainingTimeView.postDelayed(this, 60000L -
                                now % 60000L);
                    } else {
                        // Once the alarm time has passed, pending repeats of this runnable are
                        // removed.
                        owner.header.remainingTimeView.removeCallbacks(this);
                    }
                }
                break;
            default:
                int count = owner.adapter.filteredItems.size();
                // An empty list is skipped, and the null payload asks for a full rebind of each
                // row.
                if (count > 0) {
                    owner.adapter.notifyItemRangeChanged(0, count, null);
                }
                break;
        }
    }
}
