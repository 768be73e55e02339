/*
 * Runs one step of reporting an API call's outcome on a HandleApiCalls activity, through
 * AppModel.controller. The mode byte given at construction picks the step: mode 0 notifies
 * success, and any other mode notifies failure with the same message.
 */
package unnamed;

import android.app.Activity;

import com.best.deskclock.controller.HandleApiCalls;

public final class ActivityActionTask implements Runnable {
    public final byte mode;
    public final HandleApiCalls calls;
    public final String message;

    public ActivityActionTask(HandleApiCalls handleApiCalls, String message, byte mode) {
        this.mode = mode;
        this.calls = handleApiCalls;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                if (!this.calls.isDestroyed()) {
                    AppModel.controller.notifySuccess(this.calls, this.message);
                    break;
                }
                break;
            }
            default: {
                Logger logger = HandleApiCalls.LOGGER;
                // The failure path also skips an activity that is finishing, while the success
                // path checks only that it is not destroyed.
                if (!this.calls.isFinishing() && !this.calls.isDestroyed()) {
                    AppModel.controller.notifyFailure(this.calls, this.message);
                    break;
                }
                break;
            }
        }
    }
}
