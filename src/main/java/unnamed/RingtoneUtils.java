package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.os.UserManagerCompat;

/** Helpers for ringtone URIs and titles. */
public final class RingtoneUtils {

    private RingtoneUtils() {
    }

    /**
     * The id the media provider gives the sound behind uri: the number at the end of its path,
     * or -1 when the path does not end in a number.
     */
    public static long getRingtoneId(Context context, Uri uri) {
        final String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return -1;
        }
        return Long.parseLong(last);
    }

    /**
     * Whether titles looked up from the system may be kept. Before the user first unlocks the
     * device the media provider cannot be read, so titles looked up then are not kept.
     */
    public static boolean shouldCacheTitles(Context context) {
        return UserManagerCompat.isUserUnlocked(context);
    }
}
