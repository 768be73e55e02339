package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.best.deskclock.alarms.AlarmActivity;
import com.best.deskclock.settings.TimerDisplayPreviewActivity;
import com.best.deskclock.timer.ExpiredTimersActivity;

/**
 * Shows a decoded background image (BitmapLoadTask) on its screen, blurred by ratio (the blur
 * radius, 0 for none; blur needs API 31). Kind 0 is the ringing alarm, 1 the expired timers and 2
 * the timer display preview. A screen that has gone meanwhile is left alone; a null bitmap (file
 * missing or undecodable) is logged and the screen keeps its plain background.
 */
public final class BitmapApplyTask implements Runnable {
    public final Activity activity;
    public final Bitmap bitmap;
    public final float ratio;
    public final String path;
    public final byte kind;

    public BitmapApplyTask(Activity activity, Bitmap bitmap, float ratio, String path, byte kind) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.ratio = ratio;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ImageView imageView;
        switch (kind) {
            case 0:
                imageView = ((AlarmActivity) activity).binding.backgroundImage;
                break;
            case 1:
                imageView = ((ExpiredTimersActivity) activity).backgroundImage;
                break;
            default:
                imageView = ((TimerDisplayPreviewActivity) activity).previewImage;
        }
        if (bitmap == null) {
            AppLogger.error("Image file not found or Bitmap null for path: " + path);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
        if (ViewUtils.isSdkAtLeast(31) && ratio != 0) {
            imageView.setRenderEffect(BlurEffects.createBlurEffect(ratio, ratio));
        }
    }
}
