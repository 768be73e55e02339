package unnamed;

import android.util.DisplayMetrics;

/**
 * The card style of the rows (separated cards, flat cards, or a compact group), the screen
 * metrics and the colour of the row buttons.
 */
public final class LayoutSettings {
    public final boolean separatedCards;
    public final boolean flatCards;
    public final DisplayMetrics displayMetrics;
    public final int color;

    public LayoutSettings(boolean separatedCards, boolean flatCards, DisplayMetrics displayMetrics, int color) {
        this.separatedCards = separatedCards;
        this.flatCards = flatCards;
        this.displayMetrics = displayMetrics;
        this.color = color;
    }
}
