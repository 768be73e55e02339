package unnamed;

import android.net.Uri;

/**
 * A custom ringtone the user added: its id in the preferences, its content URI and its title.
 * Ringtones sort by title, ignoring case.
 */
public class RingtoneItem implements Comparable<RingtoneItem> {
    public final long id;
    public final Uri uri;
    public final String title;

    public RingtoneItem(long id, Uri uri, String title) {
        this.id = id;
        this.uri = uri;
        this.title = title;
    }

    @Override
    public int compareTo(RingtoneItem other) {
        return String.CASE_INSENSITIVE_ORDER.compare(title, other.title);
    }
}
