package unnamed;

/**
 * The tabs of the main screen, in tab bar order.
 */
public enum Tab {
    ALARMS,
    CLOCKS,
    TIMERS,
    STOPWATCH
}
