package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.best.deskclock.DeskClock;
import com.best.deskclock.base.KeepAliveService;
import com.best.deskclock.settings.SettingsActivity;

import java.lang.ref.WeakReference;

/**
 * Background work started by the screens. The kind picks the job:
 * <ul>
 * <li>20: decode the screensaver background image, then on the main thread show it (or hide the
 * view when it cannot be read) and run the callback.</li>
 * <li>21: after a restore of the settings, stops the keep-alive service and offers the restart
 * that applies the restored settings everywhere.</li>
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
    private SettingsActivity.SettingsFragment settingsFragment;
    /** Whether the restart dialog of kind 21 may be dismissed without restarting. */
    private boolean cancelable;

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

    public ImageLoadTask(SettingsActivity.SettingsFragment settingsFragment, Context context, SharedPreferences prefs, byte kind, boolean cancelable) {
        this.kind = kind;
        this.clockConfig = null;
        this.imageRef = null;
        this.callbackRef = null;
        this.hostFragment = null;
        this.contentResolver = null;
        this.context = context;
        this.settingsFragment = settingsFragment;
        this.cancelable = cancelable;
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
            case 21: {
                context.stopService(new Intent(context, KeepAliveService.class));
                ClockVisibilityHelper.restarting = true;
                if (settingsFragment.isAdded()) {
                    settingsFragment.buildRestartDialog(context, cancelable).show();
                } else {
                    context.startActivity(new Intent(context, DeskClock.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("EXTRA_UPDATE_WIDGETS", true));
                    Runtime.getRuntime().exit(0);
                }
                return;
            }
            default: {
                BackgroundExecutor.handler.post(() -> ClockVisibilityHelper.backgroundTaskStarted = false);
            }
        }
    }
}
