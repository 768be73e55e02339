package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.best.deskclock.R;

/**
 * Runs on the main thread after the debug log export (UriResultTask kind 0): tells the user the
 * zip is written, and whether it holds any entries of the app's own log.
 */
public final class ExportCompletionTask implements Runnable {
    public final LogArchiveWriter writer;
    public final boolean hasLocalLogs;
    public final Context context;
    /** The toast's accent colour. */
    public final int color;
    public final Typeface typeface;

    public ExportCompletionTask(LogArchiveWriter writer, boolean hasLocalLogs, Context context, int color, Typeface typeface) {
        this.writer = writer;
        this.hasLocalLogs = hasLocalLogs;
        this.context = context;
        this.color = color;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        if (writer.isAdded()) {
            ClockStyler.showToast(context, color, typeface,
                    hasLocalLogs ? R.string.log_export_done : R.string.log_export_done_no_local_logs);
        }
    }
}
