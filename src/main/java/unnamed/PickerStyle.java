package unnamed;

import android.graphics.Typeface;

/** The typefaces of a time picker: one for its header and buttons, one for the shown dialog. */
public final class PickerStyle {
    public final Typeface viewTypeface;
    public final Typeface dialogTypeface;

    public PickerStyle(Typeface viewTypeface, Typeface dialogTypeface) {
        this.viewTypeface = viewTypeface;
        this.dialogTypeface = dialogTypeface;
    }
}
