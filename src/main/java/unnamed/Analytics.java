package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

/** Usage events, and the system photo picker for a background image. */
public final class Analytics {
    private Analytics() {
    }

    /** Asks the launcher for one image, or for an image or a video when allowVideo is set. */
    public static void launchImagePicker(ActivityResultLauncher<PickVisualMediaRequest> launcher, boolean allowVideo) {
        launcher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(allowVideo ? ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE
                        : ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Records a usage event (category, action and label are string resources) in the app's log;
     * the app sends no analytics anywhere.
     */
    public static void sendEvent(int categoryId, int actionId, int labelId) {
        Context context = com.best.deskclock.DeskClockApplication.appContext;
        AppLogger.logDebug("Event: " + context.getString(categoryId) + " " + context.getString(actionId)
                + " " + context.getString(labelId));
    }
}
