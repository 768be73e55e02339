package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Shows the app's message bars one at a time. It keeps the record on screen and at most one
 * waiting record, and dismisses the current one when its timeout message arrives on the main
 * looper.
 */
public final class MessageOwner {
    private static MessageOwner instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(this));
    public HandlerMessage currentRecord;
    public HandlerMessage nextRecord;

    private MessageOwner() {
    }

    public static MessageOwner getInstance() {
        if (instance == null) {
            instance = new MessageOwner();
        }
        return instance;
    }

    public boolean isCurrent(TimerHandle callback) {
        return currentRecord != null && callback != null && currentRecord.callbackRef.get() == callback;
    }

    /** Called by the bar once it is on screen, so its timeout starts counting. */
    public void onShown(TimerHandle callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    /** Called by the bar once it has gone, so the waiting record, if any, is shown. */
    public void onDismissed(TimerHandle callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                if (nextRecord != null) {
                    showNextRecord();
                }
            }
        }
    }

    public void showNextRecord() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;
            TimerHandle callback = (TimerHandle) currentRecord.callbackRef.get();
            if (callback != null) {
                callback.show();
            } else {
                // The bar was collected before its turn.
                currentRecord = null;
            }
        }
    }

    public boolean cancelRecord(HandlerMessage record, int event) {
        TimerHandle callback = (TimerHandle) record.callbackRef.get();
        if (callback != null) {
            handler.removeCallbacksAndMessages(record);
            callback.dismiss(event);
            return true;
        }
        return false;
    }

    public void scheduleTimeout(HandlerMessage record) {
        // An indefinite record stays until it is dismissed.
        if (record.duration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            return;
        }
        int durationMs = 2750;
        if (record.duration > 0) {
            durationMs = record.duration;
        } else if (record.duration == BaseTransientBottomBar.LENGTH_SHORT) {
            durationMs = 1500;
        }
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), durationMs);
    }
}
