package unnamed;

import android.graphics.Typeface;

/**
 * The typefaces of the alarm rows: the user's font in its primary (bold) and secondary
 * (regular) forms, and an optional custom font for the time and the AM/PM mark.
 */
public final class FontSettings {
    public final Typeface primaryTypeface;
    public final Typeface secondaryTypeface;
    public final Typeface customTypeface;
    public final Typeface boldTypeface;
    public final Typeface regularTypeface;
    public final Typeface clockTypeface;

    public FontSettings(Typeface primaryTypeface, Typeface secondaryTypeface, Typeface customTypeface) {
        this.primaryTypeface = primaryTypeface;
        this.secondaryTypeface = secondaryTypeface;
        this.customTypeface = customTypeface;
        this.boldTypeface = primaryTypeface;
        this.regularTypeface = secondaryTypeface;
        this.clockTypeface = customTypeface;
    }
}
