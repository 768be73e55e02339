package unnamed;

import android.graphics.Typeface;

/** The fonts of the timers list; customTimeFont is null unless the user picked one. */
public final class TimerFonts {
    public final Typeface labelFont;
    public final Typeface defaultTimeFont;
    public final Typeface customTimeFont;

    public TimerFonts(Typeface labelFont, Typeface defaultTimeFont, Typeface customTimeFont) {
        this.labelFont = labelFont;
        this.defaultTimeFont = defaultTimeFont;
        this.customTimeFont = customTimeFont;
    }
}
