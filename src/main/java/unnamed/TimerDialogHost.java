package unnamed;

/** The screen behind the stop and add-a-minute buttons of expired timers. */
public interface TimerDialogHost {
    /** Stops the expired timers. */
    void onCancel();

    /** Adds the given number of seconds to the expired timers, which run again. */
    void onExtend(int seconds);
}
