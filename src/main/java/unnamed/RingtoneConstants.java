package unnamed;

import android.net.Uri;

/** The ringtone choices that are not sounds of their own: random picks and silence. */
public final class RingtoneConstants {
    /** Plays a random system alarm sound. */
    public static final Uri RANDOM_RINGTONE_URI = Uri.parse("deskclock://ringtone/random");
    /** Plays a random one of the user's custom ringtones. */
    public static final Uri RANDOM_CUSTOM_RINGTONE_URI = Uri.parse("deskclock://ringtone/random_custom");
    /** Plays nothing. */
    public static final Uri SILENT_RINGTONE_URI = Uri.parse("deskclock://ringtone/silent");

    private RingtoneConstants() {
    }
}
