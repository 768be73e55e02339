package unnamed;

/**
 * How the repeat days are listed: the day the week starts on (a Calendar day).
 */
public final class ThemeSettings {
    public final int firstDayOfWeek;

    public ThemeSettings(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }
}
