/*
 * Decodes an image file for one of three screens and posts the result to
 * BackgroundExecutor.handler as a BitmapApplyTask. kind picks the screen: 0 casts host to
 * AlarmActivity, 1 to ExpiredTimersActivity, and any other value to TimerDisplayPreviewActivity.
 * The same kind is passed on so the apply step matches. A missing file yields a null bitmap, which
 * is still posted together with the path and ratio.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.best.deskclock.alarms.AlarmActivity;
import com.best.deskclock.settings.TimerDisplayPreviewActivity;
import com.best.deskclock.timer.ExpiredTimersActivity;

import java.io.File;

public final class BitmapLoadTask implements Runnable {
    public final byte kind;
    public final BaseActivity host;
    public final String path;
    /**
     * Passed through unchanged to BitmapApplyTask.
     */
    public final float ratio;

    /**
     * host must be an instance of the class that kind selects, or run() throws ClassCastException.
     */
    public BitmapLoadTask(BaseActivity host, String path, float ratio, byte kind) {
        this.kind = kind;
        this.host = host;
        this.path = path;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        switch (this.kind) {
            case 0: {
                AlarmActivity activity = (AlarmActivity) this.host;
                String imagePath = this.path;
                File file = new File(imagePath);
                // BitmapFactory.decodeFile also returns null when the file exists but cannot be
                // decoded, so the apply task gets null in either case.
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } else {
                    bitmap = null;
                }

                BackgroundExecutor.handler.post(new BitmapApplyTask(activity, bitmap, this.ratio, imagePath, (byte) 0));
                break;
            }
            case 1: {
                ExpiredTimersActivity activity = (ExpiredTimersActivity) this.host;
                String imagePath = this.path;
                File file = new File(imagePath);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } else {
                    bitmap = null;
                }

                BackgroundExecutor.handler.post(new BitmapApplyTask(activity, bitmap, this.ratio, imagePath, (byte) 1));
                break;
            }
            default: {
                TimerDisplayPreviewActivity activity = (TimerDisplayPreviewActivity) this.host;
                String imagePath = this.path;
                File file = new File(imagePath);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } else {
                    bitmap = null;
                }

                BackgroundExecutor.handler.post(new BitmapApplyTask(activity, bitmap, this.ratio, imagePath, (byte) 2));
            }
        }
    }
}
