/*
 * Receives timer add, remove and update events for one of two owners, chosen by kind. Kind 0 is
 * ExpiredTimersActivity, which only reacts when a timer moves into or out of the expired state.
 * Any other kind is TimerPageFragment. For that owner, events refresh actions, switch to the
 * create view once the list empties, keep the grid's span count in step with orientation, and
 * adjust scrolling on state changes. It also asks a DeskClock host to refresh its actions when the
 * fragment is attached.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.DeskClock;
import com.best.deskclock.timer.ExpiredTimersActivity;

public final class ExpiredAndListListener implements ItemChangeListener {

    public final byte kind;
    public final Object owner;

    public ExpiredAndListListener(Object object, byte kind) {
        this.kind = kind;
        this.owner = object;
    }

    @Override
    public final void timerRemoved(TimerItem2 timer) {
        switch (this.kind) {
            default: {
                TimerPageFragment fragment = (TimerPageFragment) owner;

                // The action controls are updated first, before any view switch or layout change.
                fragment.updateActions(9);

                // If the timer list is showing and the last timer has just gone, the fragment
                // animates to the create view.
                if (fragment.currentView == fragment.binding.timersContainer && fragment.adapter.timers.size() == 0) {
                    fragment.animateToView(fragment.getCreateView(), true);
                }

                if (fragment.useGridLayout) {
                    final RecyclerView.LayoutManager layoutManager = fragment.binding.timersRecycler.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        // The span count is 1 in portrait, 2 in landscape on a phone, and 3 in
                        // landscape on a tablet. It is only set when it differs from the current
                        // value.
                        int spanCount = 1;
                        if (fragment.isLandscape()) {
                            spanCount = (fragment.isTablet ? 3 : 2);
                        }
                        if (gridLayoutManager.getSpanCount() != spanCount) {
                            gridLayoutManager.setSpanCount(spanCount);
                        }
                    }
                }

                // The timers are refreshed before the page state is recomputed.
                fragment.refreshTimers();
                fragment.updatePageState();
                // The host activity is only read while the fragment is attached, and only a
                // DeskClock host gets refreshActions.
                if (fragment.isAttached()) {
                    final FragmentActivity activity = fragment.getHostActivity();
                    if (activity instanceof DeskClock) {
                        ((DeskClock) activity).refreshActions();
                        break;
                    }
                    break;
                }
                break;
            }
            case 0: {
                final ExpiredTimersActivity expiredTimersActivity = (ExpiredTimersActivity) owner;
                // The activity only lists expired timers, so removing a timer that is not expired
                // is ignored.
                if (timer.isExpired()) {
                    expiredTimersActivity.removeTimer(timer);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void timerAdded(final TimerItem2 timer) {
        switch (this.kind) {
            default: {
                final TimerPageFragment timerPageFragment = (TimerPageFragment) owner;
                // skipUpdates suppresses both the switch to the list view and the action update.
                // The span fix, scroll and refresh below still run.
                if (timerPageFragment.currentView != (ConstraintLayout) timerPageFragment.binding.timersContainer && !timerPageFragment.skipUpdates) {
                    timerPageFragment.showTimersView(9);
                }
                if (!timerPageFragment.skipUpdates) {
                    timerPageFragment.updateActions(9);
                }
                if (timerPageFragment.useGridLayout) {
                    final RecyclerView.LayoutManager layoutManager = timerPageFragment.binding.timersRecycler.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        int spanCount = 1;
                        if (timerPageFragment.isLandscape()) {
                            spanCount = (timerPageFragment.isTablet ? 3 : 2);
                        }
                        if (gridLayoutManager.getSpanCount() != spanCount) {
                            gridLayoutManager.setSpanCount(spanCount);
                        }
                    }
                }
                // The recycler scrolls to where the adapter places the new timer, looked up by its
                // id.
                timerPageFragment.binding.timersRecycler.scrollToPosition(timerPageFragment.adapter.getPosition(timer.id));
                timerPageFragment.refreshTimers();
                break;
            }
            case 0: {
                if (timer.isExpired()) {
                    ((ExpiredTimersActivity) owner).addTimer(timer);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void timerUpdated(final TimerItem2 before, final TimerItem2 after) {
        switch (this.kind) {
            default: {
                final TimerPageFragment timerPageFragment = (TimerPageFragment) owner;
                // The index is found by equality with the new state. A value of -1 means the timer
                // is not in the adapter list, and scrolling is skipped.
                final int index = timerPageFragment.adapter.timers.indexOf(after);
                final boolean runningEnded = before.isRunning() && !after.isRunning();
                final boolean pausedStarted = !before.isPaused() && after.isPaused();
                final boolean runningStarted = !before.isRunning() && after.isRunning();
                final boolean pausedEnded = before.isPaused() && !after.isPaused();
                final boolean expiredStarted = !before.isExpired() && after.isExpired();
                final boolean lengthChanged = before.length != after.length;
                final boolean expiredEnded = before.isExpired() && !after.isExpired();
                final boolean missedEnded = before.isMissed() && !after.isMissed();
                final RecyclerView.LayoutManager layoutManager = timerPageFragment.binding.timersRecycler.getLayoutManager();
                // Scroll adjustments happen only in landscape and only when a layout manager is
                // present.
                if (layoutManager != null && timerPageFragment.isLandscape()) {
                    if (index != -1) {
                        // When a timer starts running or leaves the expired or missed state in
                        // grid mode, the first visible item is re-pinned at its current top
                        // offset. This keeps the view from jumping.
                        if (runningStarted || expiredEnded || missedEnded) {
                            if (timerPageFragment.useGridLayout) {
                                if (layoutManager instanceof LinearLayoutManager) {
                                    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                                    final int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                    final View firstView = linearLayoutManager.findViewByPosition(firstPosition);
                                    linearLayoutManager.scrollToPositionWithOffset(firstPosition, (firstView == null) ? 0 : firstView.getTop());
                                }
                            }
                        }
                        else if (runningEnded || pausedEnded || expiredStarted || lengthChanged) {
                            layoutManager.scrollToPosition(index);
                        }
                        else if (pausedStarted && layoutManager instanceof LinearLayoutManager) {
                            final LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) layoutManager;
                            int firstPosition = linearLayoutManager2.findFirstVisibleItemPosition();
                            final View firstView = linearLayoutManager2.findViewByPosition(firstPosition);
                            linearLayoutManager2.scrollToPositionWithOffset(firstPosition, (firstView == null) ? 0 : firstView.getTop());
                        }
                    }
                }
                timerPageFragment.updatePageState();
                if (timerPageFragment.isAttached()) {
                    final FragmentActivity activity = timerPageFragment.getHostActivity();
                    if (activity instanceof DeskClock) {
                        ((DeskClock) activity).refreshActions();
                        break;
                    }
                    break;
                }
                break;
            }
            case 0: {
                final ExpiredTimersActivity expiredTimersActivity = (ExpiredTimersActivity) owner;
                // A timer is added on the transition into expired and removed on the transition
                // out, using the old state. Any other change does nothing.
                if ((!before.isExpired()) && after.isExpired()) {
                    expiredTimersActivity.addTimer(after);
                    break;
                }
                if (before.isExpired() && (!after.isExpired())) {
                    expiredTimersActivity.removeTimer(before);
                    break;
                }
                break;
            }
        }
    }
}
