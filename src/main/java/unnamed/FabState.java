package unnamed;

/** The time-format settings a tab fragment read when it was created. */
public final class FabState {
    public final boolean is24HourFormat;
    public final boolean showSeconds;
    public final boolean useFirstDayOfWeek;

    public FabState(boolean is24HourFormat, boolean showSeconds, boolean useFirstDayOfWeek) {
        this.is24HourFormat = is24HourFormat;
        this.showSeconds = showSeconds;
        this.useFirstDayOfWeek = useFirstDayOfWeek;
    }
}
