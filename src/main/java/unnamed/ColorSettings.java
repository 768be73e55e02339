package unnamed;

/**
 * The row colours and whether taps on the rows give haptic feedback.
 */
public final class ColorSettings {
    public final int color;
    public final boolean hapticFeedback;

    public ColorSettings(int color, boolean hapticFeedback) {
        this.color = color;
        this.hapticFeedback = hapticFeedback;
    }
}
