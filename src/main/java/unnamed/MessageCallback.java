package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class MessageCallback implements Handler.Callback {

    public final MessageOwner owner;

    public MessageCallback(MessageOwner owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0 is handled. Other messages return false so other handling can run.
        if (msg.what != 0) {
            return false;
        }
        MessageOwner owner = this.owner;
        HandlerMessage handlerMessage = (HandlerMessage) msg.obj;
        // The check and cancel run under owner.lock, so the current and next records cannot change in
        // between. Stale messages are still consumed without any action.
        synchronized (owner.lock) {
            if (owner.currentRecord == handlerMessage || owner.nextRecord == handlerMessage) {
                owner.cancelRecord(handlerMessage, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
            }
            return true;
        }
    }
}
