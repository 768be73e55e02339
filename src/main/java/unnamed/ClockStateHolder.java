/*
 * Wraps a media handler; dismiss sends it an empty message with code 2.
 */
package unnamed;

import androidx.media3.common.util.HandlerWrapper;

public final class ClockStateHolder {
    public final HandlerWrapper controller;

    public ClockStateHolder(HandlerWrapper controller) {
        this.controller = controller;
    }

    public final void dismiss() {
        controller.sendEmptyMessage(2);
    }
}
