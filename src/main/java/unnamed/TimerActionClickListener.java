/*
 * Handles clicks on a timer row's controls, with the action byte picking the behavior: start or
 * pause, reset, delete, add custom time, remove custom time, or stop. Each branch fetches the
 * current timer from the row's view, gives haptic feedback, logs an analytics event where it
 * changes the timer, and then calls the presenter's TimerModel or its stopTimer.
 */
package unnamed;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.best.deskclock.R;

public final class TimerActionClickListener implements View.OnClickListener {

    public final TimerPresenter host;
    public final BaseTimerItem item;
    public final TimerViewHolder holder;
    public final byte action;

    /**
     * Keeps the holder's timer view rather than a timer, so each click acts on whatever timer that
     * view holds at that moment.
     */
    public TimerActionClickListener(TimerViewHolder holder, ItemInfo info, TimerPresenter host, byte action) {
        this.action = action;
        this.item = holder.timerView;
        this.holder = holder;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, holder.hapticFeedback);

                final TimerItem2 timer = item.getTimer();
                final TimerModel controller = host.timerModel;
                // Paused or reset timers start, running ones pause, and any other state is stopped
                // through the presenter.
                if (timer.isPaused() || timer.isReset()) {
                    Analytics.sendEvent(R.string.category_timer, R.string.action_start, R.string.label_deskclock);
                    controller.startTimer(null, timer);
                } else if (timer.isRunning()) {
                    Analytics.sendEvent(R.string.category_timer, R.string.action_pause, R.string.label_deskclock);
                    controller.pauseTimer(timer);
                } else {
                    host.stopTimer(timer);
                }
            }
            break;
            case 1: {
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, holder.hapticFeedback);

                final TimerItem2 timer = item.getTimer();

                Analytics.sendEvent(R.string.category_timer, R.string.action_reset, R.string.label_deskclock);
                host.timerModel.resetTimer(timer, R.string.label_deskclock);
            }
            break;
            case 2: {
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, view, holder.hapticFeedback);

                final TimerItem2 timer = item.getTimer();
                Analytics.sendEvent(R.string.category_timer, R.string.action_delete, R.string.label_deskclock);
                host.timerModel.removeTimer(timer, R.string.label_deskclock);
            }
            break;
            case 3: {
                // A reset timer ignores this button entirely, without haptic feedback.
                if (item.getTimer().isReset()) {
                    return;
                }
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, view, holder.hapticFeedback);

                final TimerItem2 timer = item.getTimer();

                Analytics.sendEvent(R.string.category_timer, R.string.action_add_custom_time_to_timer, R.string.label_deskclock
                );
                host.timerModel.addCustomTime(timer);
                final Context context = host.fragment.requireContext();
                // The remaining time is read after the model call, and nothing is announced when
                // it is 0 or less.
                final long timerLength = timer.getRemainingTime();
                final String label = timer.addedTimeText;
                if (timerLength > 0) {
                    final String duration = ViewUtils.formatTimerRemaining(context, timerLength, true);
                    // The format gets the added-time label first and the formatted remaining time
                    // second.
                    final String s = String.format(context.getString(R.string.timer_accessibility_custom_time_added), label, duration);
                    AccessibilityUtils.announce(view, s);
                }
            }
            break;
            case 4: {
                if (item.getTimer().isReset()) {
                    return;
                }
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, view, holder.hapticFeedback);

                final TimerItem2 timer = item.getTimer();
                // Checked again after the haptic feedback, on the freshly fetched timer.
                if (timer.isReset()) {
                    return;
                }
                Analytics.sendEvent(R.string.category_timer, R.string.action_remove_custom_time_to_timer, R.string.label_deskclock);
                host.timerModel.removeCustomTime(null, timer);
                final Context context = host.fragment.requireContext();
                final long timerLength = timer.getRemainingTime();
                final String label = timer.removedTimeText;
                if (timerLength > 0) {
                    final String duration = ViewUtils.formatTimerRemaining(context, timerLength, true);
                    final String s = String.format(context.getString(R.string.timer_accessibility_custom_time_removed), label, duration);
                    AccessibilityUtils.announce(view, s);
                }
            }
            break;
            default: {
                // Any action above 4 stops the timer, with a clock-tick haptic rather than a key
                // press.
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, view, holder.hapticFeedback);
                host.stopTimer(item.getTimer());
            }
            break;
        }
    }
}
