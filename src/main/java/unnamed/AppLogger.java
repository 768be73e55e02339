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
}
