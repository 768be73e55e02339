package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Background work started by the screens. The kind picks the job:
 * <ul>
 * <li>20: decode the screensaver background image, then on the main thread show it (or hide the
 * view when it cannot be read) and run the callback.</li>
 * <li>0: started from a settings dialog with ClockVisibilityHelper.backgroundTaskStarted set;
 * clears that flag on the main thread once it has run.</li>
 * </ul>
 */
public final class ImageLoadTask implements Runnable {
    private final byte kind;
    private final ClockConfig clockConfig;
    private final WeakReference imageRef;
    private final WeakReference callbackRef;
    private final HostFragment hostFragment;
    private final ContentResolver contentResolver;
    private final Context context;

    public ImageLoadTask(ClockConfig clockConfig, WeakReference imageRef, WeakReference callbackRef, byte kind) {
        this.kind = kind;
        this.clockConfig = clockConfig;
        this.imageRef = imageRef;
        this.callbackRef = callbackRef;
        this.hostFragment = null;
        this.contentResolver = null;
        this.context = null;
    }

    public ImageLoadTask(HostFragment hostFragment, ContentResolver contentResolver, Context context, byte kind) {
        this.kind = kind;
        this.clockConfig = null;
        this.imageRef = null;
        this.callbackRef = null;
        this.hostFragment = hostFragment;
        this.contentResolver = contentResolver;
        this.context = context;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20: {
                final Bitmap bitmap = BitmapFactory.decodeFile(clockConfig.backgroundImage);
                BackgroundExecutor.handler.post(() -> {
                    ImageView imageView = (ImageView) imageRef.get();
                    if (imageView != null) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                    Runnable callback = (Runnable) callbackRef.get();
                    if (callback != null) {
                        callback.run();
                    }
                });
                return;
            }
            default: {
                BackgroundExecutor.handler.post(() -> ClockVisibilityHelper.backgroundTaskStarted = false);
            }
        }
    }
}
