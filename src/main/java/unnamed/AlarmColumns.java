package unnamed;

import android.net.Uri;

/**
 * The alarms table of {@link AlarmProvider}. Its columns carry the names of the {@link Alarm}
 * fields they store.
 */
public final class AlarmColumns {
    public static final String TABLE = "alarms";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AlarmProvider.AUTHORITY + "/" + TABLE);

    private AlarmColumns() {
    }
}
