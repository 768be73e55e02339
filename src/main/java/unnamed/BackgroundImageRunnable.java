package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Deletes a background image file that an alarm no longer uses. Only files the app copied for
 * one alarm ("specific_alarm_background") are deleted; images shared with the settings stay.
 */
public final class BackgroundImageRunnable implements Runnable {
    public final String path;
    public final Context context;
    public final int accentColor;
    public final Typeface typeface;
    public final boolean preview;

    public BackgroundImageRunnable(String path, Context context, int accentColor, Typeface typeface, boolean preview) {
        this.path = path;
        this.context = context;
        this.accentColor = accentColor;
        this.typeface = typeface;
        this.preview = preview;
    }

    @Override
    public void run() {
        if (path != null && path.contains("specific_alarm_background")) {
            DialogFactory.deleteFile(path);
        }
    }
}
