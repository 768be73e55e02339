/*
 * Wraps an EmojiCompat metadata loader callback: when loading succeeds or fails, the wrapped
 * callback is told first, then the given thread pool is shut down.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

/** 提供 回调监听 与 关闭执行线程 */
public final class ExecutorShutdownCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(EmojiCompat.MetadataRepoLoaderCallback c, ThreadPoolExecutor e) {
        delegate = c;
        executor = e;
    }

    @Override
    public final void onLoaded(MetadataRepo result) {
        ThreadPoolExecutor e = executor;
        try {
            // finally shuts the pool down even if the wrapped callback throws; tasks already
            // queued still finish.
            delegate.onLoaded(result);
        } finally {
            e.shutdown();
        }
    }

    @Override
    public final void onFailed(Throwable t) {
        ThreadPoolExecutor e = executor;
        try {
            delegate.onFailed(t);
        } finally {
            e.shutdown();
        }
    }
}
