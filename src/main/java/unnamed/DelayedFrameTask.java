/*
 * Choreographer frame callback with two modes. Kind 0 runs a wrapped Runnable on the frame. Kind 1
 * schedules ProfileInstaller.writeProfile for the stored context between 5 and 6 seconds later, on
 * a single-thread executor created when the delay ends.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DelayedFrameTask implements Choreographer.FrameCallback {
    public final byte kind;
    public final Object payload;

    public DelayedFrameTask(Runnable payload) {
        this.kind = 0;
        this.payload = payload;
    }

    /**
     * The initializer is not kept; only the context is needed later.
     */
    public DelayedFrameTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.kind = 1;
        this.payload = context;
    }

    @Override
    public final void doFrame(long j) {
        switch (this.kind) {
            case 0:
                ((Runnable) this.payload).run();
                return;
            default:
                Context context = (Context) this.payload;
                // From API 28 an async handler is used, whose messages are not held back by
                // synchronization barriers; older levels use a plain main-looper handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Random random = new Random();
                // A core size of 0 with zero keep-alive lets the single worker thread end once the
                // write finishes.
                Runnable task = () -> new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>()).execute(() -> ProfileInstaller.writeProfile(context));
                // The random delay falls between 5000 and 5999 ms.
                int nextInt = random.nextInt(1000) + 5000;
                handler.postDelayed(task, nextInt);
                return;
        }
    }
}
