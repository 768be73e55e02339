package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.best.deskclock.R;

import java.io.File;
import java.io.InputStream;

/**
 * Receives the image picked for the ringing screen's background (alarm display settings). The
 * image is copied into the app's files on the background thread and its path stored under
 * key_alarm_background_image; the screen then shows the "change" title and the image-dependent
 * preferences. A cancelled pick changes nothing.
 */
public final class BackgroundPickCallback implements ActivityResultCallback<ActivityResult> {
    public final AlarmDisplaySettingsFragment fragment;

    public BackgroundPickCallback(AlarmDisplaySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null
                || result.getData().getData() == null) {
            return;
        }
        final Uri uri = result.getData().getData();
        final Context context = fragment.requireContext().getApplicationContext();
        BackgroundExecutor.executor.execute(() -> {
            File file = new File(context.getFilesDir(), "alarm_background_image");
            boolean copied;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                copied = in != null && CompatUtils2.copyStreamToFile(file, in);
            } catch (Exception e) {
                copied = false;
            }
            if (copied) {
                fragment.prefs.edit().putString("key_alarm_background_image", file.getAbsolutePath()).apply();
            }
            final boolean stored = copied;
            BackgroundExecutor.handler.post(() -> {
                if (fragment.isAdded()) {
                    fragment.backgroundImagePref.setTitle(fragment.getString(stored
                            ? R.string.background_image_title_variant : R.string.background_image_title));
                    fragment.refreshPreferences();
                }
            });
        });
    }
}
