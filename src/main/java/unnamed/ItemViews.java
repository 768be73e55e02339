package unnamed;

import android.widget.TextView;

/** The texts of a world clock row: the city's name, its offset from local time and its note. */
public final class ItemViews {
    public final TextView title;
    public final TextView offset;
    public final TextView note;

    public ItemViews(TextView title, TextView offset, TextView note) {
        this.title = title;
        this.offset = offset;
        this.note = note;
    }
}
