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

    /** Stops an expired timer: it goes back to its length. */
    public void stopTimer(TimerItem2 timer) {
        timerModel.resetTimer(timer, com.best.deskclock.R.string.label_deskclock);
    }
}
