package unnamed;

import android.util.Log;

/**
 * Failure helper.
 */
public final class DebugLogger {
    private DebugLogger() {
    }

    /** Logs a warning and goes on. */
    public static void log(String message) {
        Log.w("DeskClock", message);
    }

    /** Rejects a bad argument; always throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
