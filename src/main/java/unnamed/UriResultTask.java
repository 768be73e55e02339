/*
 * A Runnable that carries up to four objects and an int, and whose run() picks one action by kind.
 * Kind 0 dumps logcat and the local app log into cache files, zips them into the chosen Uri and
 * posts an ExportCompletionTask. Kind 7 backs up settings to a Uri and posts a success or failure
 * ToastTask. Kind 5 forwards a load-started event to a MediaSourceEventListener. The other kinds
 * show a toast for a picked or missing font or image Uri and, while the fragment is still added,
 * retitle its preference.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.preference.Preference;

import com.best.deskclock.R;
import com.best.deskclock.settings.ScreensaverSettingsActivity;
import com.best.deskclock.settings.SettingsActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

public final class UriResultTask implements Runnable {
    // Selects which action run() performs.
    public final byte kind;
    /**
     * run() casts this to the receiver type the kind expects, so a kind that does not fit its
     * receiver throws ClassCastException.
     */
    public final Object payload;
    /**
     * The Context for most kinds, the Pair for kind 5.
     */
    public final Object secondary;
    /**
     * The Uri for most kinds, the LoadEventInfo for kind 5.
     */
    public final Object data;
    public final int requestId;
    /**
     * The fallback Typeface for toasts, or the MediaLoadData for kind 5.
     */
    public final Object extra;

    /**
     * The caller supplies kind, and it must match the receiver's type for the cast in run().
     */
    public UriResultTask(Fragment receiver, Context context, Uri uri, int requestId, Typeface typeface, byte tag) {
        this.kind = tag;
        this.payload = receiver;
        this.secondary = context;
        this.data = uri;
        this.requestId = requestId;
        this.extra = typeface;
    }

    /**
     * Differs from the constructor above only in the order of the Uri and Context parameters; both
     * fill the same fields the same way.
     */
    public UriResultTask(Fragment receiver, Uri uri, Context context, int requestId, Typeface typeface, byte tag) {
        this.kind = tag;
        this.payload = receiver;
        this.data = uri;
        this.secondary = context;
        this.requestId = requestId;
        this.extra = typeface;
    }

    /**
     * Always builds kind 5. secondary must be a Pair whose first is an Integer and second a
     * MediaPeriodId, because case 5 casts them that way.
     */
    public UriResultTask(MediaSourceEventListener receiver, Pair pair, LoadEventInfo alarmSpec, MediaLoadData neverStop, int requestId) {
        this.kind = 5;
        this.payload = receiver;
        this.secondary = pair;
        this.data = alarmSpec;
        this.extra = neverStop;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        byte tag = this.kind;
        int requestId = this.requestId;
        // These locals are named for the font and image cases, but in case 5 they hold the Pair,
        // LoadEventInfo and MediaLoadData.
        Object typeface = this.extra;
        Object context = this.secondary;
        Object uri = this.data;
        Object fragment = this.payload;
        switch (tag) {
            case 0: {
                // Kind 0 needs a LogArchiveWriter receiver; the typeface only travels on to the
                // completion task.
                LogArchiveWriter writer = (LogArchiveWriter) fragment;
                Uri uri1 = (Uri) uri;
                Context ctx = (Context) context;
                Typeface tf = (Typeface) typeface;
                try {
                    // Fixed names in the cache directory mean each export overwrites the previous
                    // temporary files.
                    File logcatFile = new File(ctx.getCacheDir(), "logcat_logs.txt");
                    File localLogFile = new File(ctx.getCacheDir(), "local_logs.txt");
                    // With -d, logcat dumps the buffer and exits, so the read loop below ends at
                    // end of stream instead of blocking.
                    // Run through sh, a missing logcat (as on a build host) leaves that file empty
                    // instead of skipping the zip.
                    Process process = Runtime.getRuntime().exec(new String[] {"sh", "-c", "logcat -d -v threadtime"});
                    // Only the shell's standard output is read and written to the file.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    FileWriter writert = new FileWriter(logcatFile);
                    // Each line gets a newline appended, so every line in the file ends with one.
                    for (String line; (line = reader.readLine()) != null; ) {
                        writert.write(line + "\n");
                    }
                    reader.close();
                    writert.close();
                    // The local log file holds the header followed by the stored local logs.
                    String localLog = AppLogger.getLogHeader();
                    localLog += AppLogger.getLocalLogs(ctx);
                    FileWriter localLogWriter = new FileWriter(localLogFile);
                    localLogWriter.write(localLog);
                    localLogWriter.close();
                    // If the resolver returns a null stream, no zip is written and the temporary
                    // files stay in the cache.
                    OutputStream outputStream = ctx.getContentResolver().openOutputStream(uri1);
                    if (outputStream != null) {
                        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(outputStream));
                        // Entry names inside the zip are the same as the temporary file names.
                        LogArchiveWriter.addFileToZip(logcatFile, "logcat_logs.txt", zipOutputStream);
                        LogArchiveWriter.addFileToZip(localLogFile, "local_logs.txt", zipOutputStream);
                        // Closing the zip stream writes the central directory and closes the
                        // resolver's stream through the buffer.
                        zipOutputStream.close();
                        // Delete failures are only logged and do not stop the export.
                        if (!logcatFile.delete()) {
                            AppLogger.warn("Failed to delete temporary logcat file: " + logcatFile.getAbsolutePath());
                        }
                        if (!localLogFile.delete()) {
                            AppLogger.warn("Failed to delete temporary local log file: " + localLogFile.getAbsolutePath());
                        }
                    }
                } catch (IOException e) {
                    // Any I/O failure, including one partway through the zip, is logged, and
                    // control still reaches the completion post below.
                    AppLogger.error("Error exporting logs", e);
                }
                // Whether local logs exist is checked again after the export, whether or not it
                // succeeded, and passed to the completion task posted on the handler.
                boolean hasLocalLogs = !AppLogger.getLocalLogs(ctx).isEmpty();
                BackgroundExecutor.handler.post(new ExportCompletionTask(writer, hasLocalLogs, ctx, this.requestId, tf));
                break;
            }
            case 3: {
                // Kinds 2, 3, 6, 8 and the default follow one pattern: a toast chosen by whether
                // the Uri is null, then fontPref is retitled only while the fragment is added and
                // the preference exists.
                FontListFragment fragment2 = (FontListFragment) fragment;
                Uri fontUri = (Uri) uri;
                Context ctx = (Context) context;
                Typeface fallback = (Typeface) typeface;
                if (fontUri != null) {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.custom_font_toast_message_selected);
                } else {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.font_message_error);
                }
                // isAdded guards getString, which needs a fragment attached to its host.
                if (fragment2.isAdded()) {
                    Preference fontPrefLocal = fragment2.fontPref;
                    if (fontPrefLocal != null) {
                        if (fontUri != null) {
                            fontPrefLocal.setTitle(fragment2.getString(R.string.custom_font_title_variant));
                        } else {
                            fontPrefLocal.setTitle(fragment2.getString(R.string.custom_font_title));
                        }
                    }
                }
                break;
            }
            case 7: {
                // backupSettings runs on the thread that calls run(); any exception, not only I/O,
                // is caught so ToastTask tag 4 is posted instead of tag 3.
                SettingsActivity.SettingsFragment fragment5 = (SettingsActivity.SettingsFragment) fragment;
                Context ctx = (Context) context;
                Uri backupUri = (Uri) uri;
                Typeface fallback = (Typeface) typeface;
                try {
                    fragment5.backupSettings(ctx, backupUri);
                    // The tag 3 toast is posted only after backupSettings returns without
                    // throwing.
                    BackgroundExecutor.handler.post(new ToastTask(ctx, requestId, fallback, (byte) 3));
                } catch (Exception e) {
                    AppLogger.error("Error during backup", e);
                    BackgroundExecutor.handler.post(new ToastTask(ctx, requestId, fallback, (byte) 4));
                }
                break;
            }
            case 2: {
                // Same handling as kind 3, with an AlarmScreen receiver.
                AlarmScreen fragment3 = (AlarmScreen) fragment;
                Uri fontUri = (Uri) uri;
                Context ctx = (Context) context;
                Typeface fallback = (Typeface) typeface;
                if (fontUri != null) {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.custom_font_toast_message_selected);
                } else {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.font_message_error);
                }
                if (fragment3.isAdded()) {
                    Preference fontPrefLocal = fragment3.fontPref;
                    if (fontPrefLocal != null) {
                        if (fontUri != null) {
                            fontPrefLocal.setTitle(fragment3.getString(R.string.custom_font_title_variant));
                        } else {
                            fontPrefLocal.setTitle(fragment3.getString(R.string.custom_font_title));
                        }
                    }
                }
                break;
            }
            case 1: {
                // Image kind: nothing is retitled unless both backgroundImagePref and
                // blurIntensityPref are non-null.
                AlarmDisplaySettingsFragment fragment2 = (AlarmDisplaySettingsFragment) fragment;
                Uri imageUri = (Uri) uri;
                Context ctx = (Context) context;
                Typeface fallback = (Typeface) typeface;
                if (imageUri != null) {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.background_image_toast_message_selected);
                } else {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.image_message_error);
                }
                if (fragment2.isAdded()) {
                    Preference bg = fragment2.backgroundImagePref;
                    // blurIntensityPref is only checked, not changed, in this case.
                    if (bg != null && fragment2.blurIntensityPref != null) {
                        if (imageUri != null) {
                            bg.setTitle(fragment2.getString(R.string.background_image_title_variant));
                            // A picked image retitles the preference and calls refreshPreferences;
                            // a null Uri calls prepareBackgroundImage instead.
                            fragment2.refreshPreferences();
                        } else {
                            bg.setTitle(fragment2.getString(R.string.background_image_title));
                            fragment2.prepareBackgroundImage();
                        }
                    }
                }
                break;
            }
            case 4: {
                // Unlike the other font kinds, the success toast uses a typeface built from the
                // picked Uri, not the fallback.
                TypefaceFragment fragment2 = (TypefaceFragment) fragment;
                Uri fontUri = (Uri) uri;
                Context ctx = (Context) context;
                Typeface fallback = (Typeface) typeface;
                Typeface created = null;
                if (fontUri != null) {
                    // Only the path part of the Uri reaches getTypeface; the scheme and authority
                    // are dropped.
                    String path = fontUri.getPath();
                    created = AlarmUtils.getTypeface(path);
                    ClockStyler.showToast(ctx, requestId, created, R.string.custom_font_toast_message_selected);
                } else {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.font_message_error);
                }
                if (fragment2.isAdded()) {
                    Preference fontPrefLocal = fragment2.fontPref;
                    if (fontPrefLocal != null) {
                        if (fontUri != null) {
                            fontPrefLocal.setTitle(fragment2.getString(R.string.custom_font_title_variant));
                        } else {
                            fontPrefLocal.setTitle(fragment2.getString(R.string.custom_font_title));
                        }
                    }
                }
                break;
            }
            case 5: {
                // Kind 5 unpacks the objects stored by the event constructor.
                MediaSourceEventListener receiver5 = (MediaSourceEventListener) fragment;
                Pair pair = (Pair) context;
                LoadEventInfo spec = (LoadEventInfo) uri;
                MediaLoadData options = (MediaLoadData) typeface;
                // pair.first is unboxed to int, so a null first throws NullPointerException;
                // requestId is passed as the last argument.
                receiver5.onLoadStarted((Integer) pair.first, (MediaSource.MediaPeriodId) pair.second, spec, options, this.requestId);
                break;
            }
            case 6: {
                // Same font handling, with a screensaver PrefsFragment receiver.
                ScreensaverSettingsActivity.PrefsFragment fragment6 = (ScreensaverSettingsActivity.PrefsFragment) fragment;
                Uri fontUri = (Uri) uri;
                Context ctx = (Context) context;
                Typeface fallback = (Typeface) typeface;
                if (fontUri != null) {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.custom_font_toast_message_selected);
                } else {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.font_message_error);
                }
                if (fragment6.isAdded()) {
                    Preference fontPrefLocal = fragment6.fontPref;
                    if (fontPrefLocal != null) {
                        if (fontUri != null) {
                            fontPrefLocal.setTitle(fragment6.getString(R.string.custom_font_title_variant));
                        } else {
                            fontPrefLocal.setTitle(fragment6.getString(R.string.custom_font_title));
                        }
                    }
                }
                break;
            }
            case 8: {
                // Same font handling, with a FontSelectionFragment receiver.
                FontSelectionFragment fragment2 = (FontSelectionFragment) fragment;
                Uri fontUri = (Uri) uri;
                Context ctx = (Context) context;
                Typeface fallback = (Typeface) typeface;
                if (fontUri != null) {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.custom_font_toast_message_selected);
                } else {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.font_message_error);
                }
                if (fragment2.isAdded()) {
                    Preference fontPrefLocal = fragment2.fontPref;
                    if (fontPrefLocal != null) {
                        if (fontUri != null) {
                            fontPrefLocal.setTitle(fragment2.getString(R.string.custom_font_title_variant));
                        } else {
                            fontPrefLocal.setTitle(fragment2.getString(R.string.custom_font_title));
                        }
                    }
                }
                break;
            }
            case 9: {
                // Like kind 1, except the refresh below runs after retitling in both outcomes.
                BackgroundImageFragment fragment9 = (BackgroundImageFragment) fragment;
                Uri imageUri = (Uri) uri;
                Context ctx = (Context) context;
                Typeface fallback = (Typeface) typeface;
                if (imageUri != null) {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.background_image_toast_message_selected);
                } else {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.image_message_error);
                }
                if (fragment9.isAdded()) {
                    Preference bg = fragment9.backgroundImagePref;
                    if (bg != null && fragment9.blurIntensityPref != null) {
                        if (imageUri != null) {
                            bg.setTitle(fragment9.getString(R.string.background_image_title_variant));
                        } else {
                            bg.setTitle(fragment9.getString(R.string.background_image_title));
                        }
                        // Runs whether the Uri was null or not, as long as both preferences exist.
                        fragment9.refreshBackgroundImagePreferences();
                    }
                }
                break;
            }
            default: {
                // Every kind from 0 to 9 has its own case, so only values outside that range land
                // here, and they must carry a CustomFontFragment.
                CustomFontFragment fragment2 = (CustomFontFragment) fragment;
                Uri fontUri = (Uri) uri;
                Context ctx = (Context) context;
                Typeface fallback = (Typeface) typeface;
                if (fontUri != null) {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.custom_font_toast_message_selected);
                } else {
                    ClockStyler.showToast(ctx, requestId, fallback, R.string.font_message_error);
                }
                if (fragment2.isAdded()) {
                    Preference fontPrefLocal = fragment2.fontPref;
                    if (fontPrefLocal != null) {
                        if (fontUri != null) {
                            fontPrefLocal.setTitle(fragment2.getString(R.string.custom_font_title_variant));
                        } else {
                            fontPrefLocal.setTitle(fragment2.getString(R.string.custom_font_title));
                        }
                    }
                }
                break;
            }
        }
    }
}
