package unnamed;

import android.util.Log;

/** The app's log, under one tag. */
public final class AppLogger {
    private static final String TAG = "DeskClock";

    private AppLogger() {
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static final Logger LOGGER = new Logger(TAG);

    /** The errors with a cause logged through this class since the process started. */
    private static final StringBuilder LOCAL_LOG = new StringBuilder();

    /** Logs an error with its cause and keeps it for the exported local log. */
    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
        record("E", message + ": " + throwable);
    }

    private static synchronized void record(String level, String message) {
        LOCAL_LOG.append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US)
                .format(new java.util.Date())).append(' ').append(level).append(' ').append(message).append('\n');
    }

    /** The first lines of an exported local log: the device, the Android release and the time. */
    public static String getLogHeader() {
        return "Device: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "\n"
                + "Android: " + android.os.Build.VERSION.RELEASE + " (API " + android.os.Build.VERSION.SDK_INT + ")\n"
                + "Exported: " + new java.util.Date() + "\n\n";
    }

    /** The entries kept since the process started, with the app's version first; empty if none. */
    public static synchronized String getLocalLogs(android.content.Context context) {
        if (LOCAL_LOG.length() == 0) {
            return "";
        }
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return "App version: " + version + "\n" + LOCAL_LOG;
    }
}
