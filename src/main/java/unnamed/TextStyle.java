package unnamed;

import android.graphics.Typeface;

/** Fonts of the world clock rows and the text size of their digital clocks, in sp. */
public final class TextStyle {
    public final Typeface titleTypeface;
    public final Typeface bodyTypeface;
    public final Typeface clockTypeface;
    public final float clockTextSize;

    public TextStyle(Typeface titleTypeface, Typeface bodyTypeface, Typeface clockTypeface, float clockTextSize) {
        this.titleTypeface = titleTypeface;
        this.bodyTypeface = bodyTypeface;
        this.clockTypeface = clockTypeface;
        this.clockTextSize = clockTextSize;
    }
}
