package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.best.deskclock.R;

/**
 * Shows the result of a settings backup or restore on the main thread, chosen by kind: 2 the
 * restore failed (BackgroundTask), 3 the backup is written, 4 the backup failed (UriResultTask).
 */
public final class ToastTask implements Runnable {
    public final Context context;
    /** The toast's accent colour. */
    public final int color;
    public final Typeface typeface;
    public final byte kind;

    public ToastTask(Context context, int color, Typeface typeface, byte kind) {
        this.context = context;
        this.color = color;
        this.typeface = typeface;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ClockStyler.showToast(context, color, typeface, R.string.restore_error);
                break;
            case 3:
                ClockStyler.showToast(context, color, typeface, R.string.backup_done);
                break;
            default:
                ClockStyler.showToast(context, color, typeface, R.string.backup_error);
                break;
        }
    }
}
