package unnamed;

/** Carries out the timer row buttons for the timers page. */
public final class TimerPresenter {

    public static final Logger LOGGER = new Logger("TimerPresenter");

    public final TimerPageFragment fragment;
    public final TimerModel timerModel;

    public TimerPresenter(TimerPageFragment fragment, TimerModel timerModel) {
        this.fragment = fragment;
        this.timerModel = timerModel;
    }

    /**
     * Opens the edit sheet of the tapped row's timer (ClickDispatcher's default case); a tap less
     * than 500 ms after the previous one is ignored.
     */
    public void openEditSheet(TimerViewHolder viewHolder) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - TimerViewHolder.lastUpdateElapsed < 500L) {
            return;
        }
        TimerViewHolder.lastUpdateElapsed = now;
        TimerItem2 timer = viewHolder.getTimer();
        // The edit sheet finds its timer and host through these two arguments.
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("arg_timer_id", timer.id);
        args.putString("arg_timer_tag", fragment.getTag());
        TimerEditSheet sheet = new TimerEditSheet();
        sheet.setArguments(args);
        ClockUtils.addFragment(fragment.getParentFragmentManager(), sheet, "timer_edit_bottom_sheet");
        LOGGER.log("Opening BottomSheet to edit timer: " + timer.id);
    }

    /** Stops an expired timer: it goes back to its length. */
    public void stopTimer(TimerItem2 timer) {
        timerModel.resetTimer(timer, com.best.deskclock.R.string.label_deskclock);
    }
}
