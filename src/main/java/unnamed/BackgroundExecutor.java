package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background thread, for database and scheduling work, and the main thread's handler,
 * for posting results back to the views. The callers know each under several names; they are
 * the same two objects.
 */
public final class BackgroundExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ExecutorService EXECUTOR = executor;
    public static final ExecutorService INSTANCE = executor;
    public static final ExecutorService backgroundThread = executor;

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler mainHandler = handler;
    public static final Handler mainThread = handler;

    private BackgroundExecutor() {
    }
}
