/*
 * Runs one of two background jobs for settings screens, chosen by kind: 0 stores a picked
 * screensaver background image, and any other value restores settings from a backup file. Each
 * constructor fixes kind and fills the shared fields, so the fragment type passed in decides which
 * branch run() takes. The restore branch does not touch views here; it posts its follow-up work to
 * BackgroundExecutor.handler as new tasks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;

import com.best.deskclock.R;
import com.best.deskclock.settings.ScreensaverSettingsActivity;
import com.best.deskclock.settings.SettingsActivity;

public final class BackgroundTask implements Runnable {
    public final byte kind;

    public final BackupHost target;
    public final Context context;
    public final Uri uri;
    public final SharedPreferences prefs;
    public final int resId;
    public final Typeface typeface;

    /**
     * Sets kind 0, and the argument order (target, uri, prefs, context) differs from the other
     * constructor's order.
     */
    public BackgroundTask(ScreensaverSettingsActivity.PrefsFragment target, Uri uri, SharedPreferences prefs, Context context, int resId, Typeface typeface) {
        this.kind = 0;
        this.target = target;
        this.uri = uri;
        this.prefs = prefs;
        this.context = context;
        this.resId = resId;
        this.typeface = typeface;
    }

    public BackgroundTask(SettingsActivity.SettingsFragment target, Context context, Uri uri, SharedPreferences prefs, int resId, Typeface typeface) {
        this.kind = 1;
        this.target = target;
        this.context = context;
        this.uri = uri;
        this.prefs = prefs;
        this.resId = resId;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ScreensaverSettingsActivity.PrefsFragment activity = (ScreensaverSettingsActivity.PrefsFragment) target;

                // Nothing happens, not even a toast, unless the fragment reports ready and both
                // image preferences exist.
                if (activity.isReady() && activity.backgroundImagePref != null && activity.backgroundImageClearPref != null) {
                    if (uri != null) {
                        // Only the URI's path is stored, not the full URI string.
                        prefs.edit().putString("key_screensaver_background_image", uri.getPath()).apply();
                        activity.backgroundImagePref.setTitle(activity.getStringResource(R.string.background_image_title_variant));
                        ClockStyler.showToast(context, resId, typeface, R.string.background_image_toast_message_selected);
                    } else {
                        ClockStyler.showToast(context, resId, typeface, R.string.image_message_error);
                        activity.backgroundImagePref.setTitle(activity.getStringResource(R.string.background_image_title));
                    }

                    // This runs after both the success case and the null-URI case.
                    activity.updatePreferences();
                }
                break;

            default:
                // Reset runs before restore, so if restore throws, the reset preferences stay in
                // place and only the error toast follows.
                try {
                    ((SettingsActivity.SettingsFragment) target).resetPreferences(context);

                    ((SettingsActivity.SettingsFragment) target).restorePreferences(context, uri);

                    BackgroundExecutor.handler.post(new ImageLoadTask((SettingsActivity.SettingsFragment) target, context, prefs, (byte) 21, false));
                } catch (Exception exception) {
                    AppLogger.error("Error reading the restore file", exception);
                    BackgroundExecutor.handler.post(new ToastTask(context, resId, typeface, (byte) 2));
                }
        }
    }
}
