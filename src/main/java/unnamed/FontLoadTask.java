package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;

import com.best.deskclock.R;

/**
 * Copies a font document picked for the timers into app storage off the main thread, replacing
 * the stored one, and stores its path under key_timer_duration_font; then, on the main thread,
 * tells the user in a toast of the given colour and font and retitles the font preference. The
 * timer settings make only kind 6.
 */
public final class FontLoadTask implements Runnable {
    public final CustomFontSettingsFragment host;
    public final String storedPath;
    public final Context context;
    public final Uri fontUri;
    public final String fileName;
    public final SharedPreferences prefs;
    public final int color;
    public final Typeface typeface;
    public final byte kind;

    public FontLoadTask(CustomFontSettingsFragment host, String storedPath, Context context, Uri fontUri,
            String fileName, SharedPreferences prefs, int color, Typeface typeface, byte kind) {
        this.host = host;
        this.storedPath = storedPath;
        this.context = context;
        this.fontUri = fontUri;
        this.fileName = fileName;
        this.prefs = prefs;
        this.color = color;
        this.typeface = typeface;
        this.kind = kind;
    }

    @Override
    public void run() {
        Utils.deleteFile(storedPath);
        final Uri copy = Utils.copyFileToStorage(context, fontUri, fileName);
        if (copy != null) {
            prefs.edit().putString(CustomFontSettingsFragment.TIMER_FONT_KEY, copy.getPath()).apply();
        }
        BackgroundExecutor.mainHandler.post(() -> {
            ClockStyler.showToast(context, color, typeface, copy != null
                    ? R.string.custom_font_toast_message_selected : R.string.font_message_error);
            if (host.isReady()) {
                host.fontPref.setTitle(copy != null ? R.string.custom_font_title_variant : R.string.custom_font_title);
            }
        });
    }
}
