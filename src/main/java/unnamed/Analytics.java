package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

/** Opens the system photo picker for a background image. */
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
}
