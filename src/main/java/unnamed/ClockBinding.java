package unnamed;

import android.widget.FrameLayout;

/**
 * View binding of a clock with its date line (read by ViewUtils.bindDateView).
 */
public final class ClockBinding {
    public final FrameLayout rootFrame;
    public final AlarmHelper details;
    public final FrameLayout mainClockFrame;

    public ClockBinding(FrameLayout rootFrame, AlarmHelper details, FrameLayout mainClockFrame) {
        this.rootFrame = rootFrame;
        this.details = details;
        this.mainClockFrame = mainClockFrame;
    }
}
