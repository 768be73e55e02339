package unnamed;

import android.content.Context;

/**
 * Gives another app access to a media-store file (unsure: the only caller, AlarmTaskRunnable
 * kind 3, is started from nowhere in the app; the arguments fit a URI permission grant).
 */
public final class MediaEntryProcessor {
    private MediaEntryProcessor() {
    }

    /** Grants the package the permission flags (Intent.FLAG_GRANT_*) on the entry's URI. */
    public static void process(Context context, MediaEntry entry, String packageName, int modeFlags) {
        context.grantUriPermission(packageName, entry.uri, modeFlags);
    }
}
