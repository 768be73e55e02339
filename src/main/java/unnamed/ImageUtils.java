package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

/** Chosen images stored by the app. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Deletes the image file, forgets it under its preference key, and says so in a toast. */
    public static void deleteImage(Context context, String path, String key, int toastRes) {
        if (path != null) {
            DialogFactory.deleteFile(path);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
        Toast.makeText(context, toastRes, Toast.LENGTH_SHORT).show();
    }
}
