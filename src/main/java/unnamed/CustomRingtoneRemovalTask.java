package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.best.deskclock.ringtone.RingtonePickerActivity;

import java.util.List;

/**
 * Removes the given custom ringtones: gives back the app's read access to each file, deletes
 * their entries from the preferences, and then, on the main thread, drops the repository's list
 * so the next load reads the preferences again, and shows the picker's rows without them.
 */
public final class CustomRingtoneRemovalTask implements Runnable {
    public final RingtonePickerActivity activity;
    public final List ringtones;
    public final ContentResolver resolver;
    public final Context context;

    public CustomRingtoneRemovalTask(RingtonePickerActivity activity, List ringtones, ContentResolver resolver, Context context) {
        this.activity = activity;
        this.ringtones = ringtones;
        this.resolver = resolver;
        this.context = context;
    }

    @Override
    public void run() {
        final RingtoneRepository repository = activity.ringtoneModel.repository;
        // The entries go from the preferences that the repository reads them from.
        final SharedPreferences.Editor editor = ((SharedPreferences) repository.preferences).edit();
        for (Object item : ringtones) {
            final RingtoneItem ringtone = (RingtoneItem) item;
            // A file whose access was already taken away has no grant left to give back.
            try {
                resolver.releasePersistableUriPermission(ringtone.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (SecurityException e) {
                AppLogger.logDebug("No read access held for " + ringtone.uri);
            }
            editor.remove("ringtone_uri_" + ringtone.id).remove("ringtone_title_" + ringtone.id);
        }
        editor.remove("ringtone_ids").apply();
        BackgroundExecutor.handler.post(() -> {
            repository.ringtoneCache = null;
            activity.refreshItems();
        });
    }
}
