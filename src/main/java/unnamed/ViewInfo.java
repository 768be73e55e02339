package unnamed;

import android.util.DisplayMetrics;

/**
 * Layout facts and options of a list's rows: the display metrics, whether the layout runs right
 * to left, and the row display options.
 */
public final class ViewInfo {
    public DisplayMetrics displayMetrics;
    public boolean isRtl;
    public boolean showName = true;
    public boolean hideName;
    /** 0 shows the timer's progress ring, 1 hides it. */
    public int displayOption;

    public ViewInfo() {
    }

    public ViewInfo(DisplayMetrics displayMetrics, boolean isRtl) {
        this.displayMetrics = displayMetrics;
        this.isRtl = isRtl;
    }
}
