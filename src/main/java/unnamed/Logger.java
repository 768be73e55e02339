package unnamed;

import android.util.Log;

/** A log under one tag, for one part of the app. */
public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /** Writes a verbose message. */
    public void log(String message) {
        Log.v(tag, message);
    }

    /** Writes an informational message. */
    public void info(String message) {
        Log.i(tag, message);
    }
}
