/*
 * Holds the display metrics, layout direction, screen size class, tablet mode and night theme as
 * read at one moment; the fields are final, so newer values need a new instance.
 */
package unnamed;

import android.util.DisplayMetrics;

/** The screen facts a tab fragment read when it was created. */
public final class ClockState {
    public final DisplayMetrics displayMetrics;
    public final boolean isRtl;
    public final boolean isLargeScreen;
    public final boolean isTablet;
    public final boolean isDarkTheme;

    public ClockState(DisplayMetrics displayMetrics, boolean isRtl, boolean isLargeScreen, boolean isTablet, boolean isDarkTheme) {
        this.displayMetrics = displayMetrics;
        this.isRtl = isRtl;
        this.isLargeScreen = isLargeScreen;
        this.isTablet = isTablet;
        this.isDarkTheme = isDarkTheme;
    }
}
