package unnamed;

import java.lang.ref.WeakReference;

/**
 * One queued message bar in MessageOwner: its callback, held weakly, and its duration (-2
 * indefinite, -1 short, 0 long, or milliseconds when positive).
 */
public final class HandlerMessage {
    public final WeakReference callbackRef;
    public int duration;

    public HandlerMessage(int duration, TimerHandle callback) {
        this.callbackRef = new WeakReference(callback);
        this.duration = duration;
    }
}
