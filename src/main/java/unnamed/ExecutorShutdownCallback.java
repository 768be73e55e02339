package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** 提供 回调监听 与 关闭执行线程 */
public final class ExecutorShutdownCallback extends DialogFactory {
    public final DialogFactory delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(DialogFactory c, ThreadPoolExecutor e) {
        delegate = c;
        executor = e;
    }

    @Override
    public final void onSuccess(MessageOwner result) {
        ThreadPoolExecutor e = executor;
        // Shutdown sits in finally, so the executor stops even when the delegate throws. The
        // exception still propagates to the caller.
        try {
            delegate.onSuccess(result);
        } finally {
            e.shutdown();
        }
    }

    @Override
    public final void onError(Throwable t) {
        ThreadPoolExecutor e = executor;
        try {
            delegate.onError(t);
        } finally {
            e.shutdown();
        }
    }
}
