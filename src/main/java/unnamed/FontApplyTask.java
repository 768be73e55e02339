/*
 * Replaces a stored screensaver clock font. It deletes the file named by fontKey through Utils,
 * copies the chosen Uri into app storage under fontName, then posts a follow-up task to
 * BackgroundExecutor.mainHandler with the copied Uri. Mode 0 posts a BackgroundTask that also
 * receives the preferences. Any other mode also clears the cached typeface for fontKey and saves
 * the copied file's path before posting a UriResultTask.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;

import com.best.deskclock.settings.ScreensaverSettingsActivity;

public final class FontApplyTask implements Runnable {
    public final byte mode;
    public final ScreensaverSettingsActivity.PrefsFragment screensaverActivity;
    public final String fontKey;
    public final Context context;
    public final Uri fontUri;
    public final String fontName;
    public final SharedPreferences prefs;
    public final int clockId;
    public final Typeface typeface;

    public FontApplyTask(ScreensaverSettingsActivity.PrefsFragment fragment, String fontKey, Context context, Uri uri, String fontName, SharedPreferences sharedPreferences, int clockId, Typeface typeface, byte mode) {
        this.mode = mode;
        this.screensaverActivity = fragment;
        this.fontKey = fontKey;
        this.context = context;
        this.fontUri = uri;
        this.fontName = fontName;
        this.prefs = sharedPreferences;
        this.clockId = clockId;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The delete comes first, so the old file is gone even when the copy then returns
                // null.
                Utils.deleteFile(fontKey);
                final Uri uri = Utils.copyFileToStorage(context, fontUri, fontName);
                BackgroundExecutor.mainHandler.post(new BackgroundTask(screensaverActivity, uri, prefs, context, clockId, typeface));
                break;
            }
            default: {
                Utils.deleteFile(fontKey);
                FontUtils.clearCachedTypeface(fontKey);
                final Uri uri2 = Utils.copyFileToStorage(context, fontUri, fontName);
                // A null copy result saves no path, but the follow-up task is still posted,
                // carrying null.
                if (uri2 != null) {
                    prefs.edit().putString("key_screensaver_digital_clock_font", uri2.getPath()).apply();
                }
                BackgroundExecutor.mainHandler.post(new UriResultTask(screensaverActivity, uri2, context, clockId, typeface, (byte) 6));
                break;
            }
        }
    }
}
