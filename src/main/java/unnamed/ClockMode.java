package unnamed;

/**
 * How the world clocks look: the clock style (3 digital, otherwise an analog style), the analog
 * dial and hand colours, whether a flag leads each city's name and whether city notes are shown.
 */
public final class ClockMode {
    public final int style;
    public final int dialColor;
    public final int hourHandColor;
    public final int minuteHandColor;
    public final int secondHandColor;
    public final boolean showPrefix;
    public final boolean showNotes;

    public ClockMode(int style, int dialColor, int hourHandColor, int minuteHandColor, int secondHandColor,
                     boolean showPrefix, boolean showNotes) {
        this.style = style;
        this.dialColor = dialColor;
        this.hourHandColor = hourHandColor;
        this.minuteHandColor = minuteHandColor;
        this.secondHandColor = secondHandColor;
        this.showPrefix = showPrefix;
        this.showNotes = showNotes;
    }
}
