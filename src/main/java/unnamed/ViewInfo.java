package unnamed;

import android.util.DisplayMetrics;

/** Layout facts a list row needs: the display metrics and whether the layout runs right to left. */
public final class ViewInfo {
    public final DisplayMetrics displayMetrics;
    public final boolean isRtl;

    public ViewInfo(DisplayMetrics displayMetrics, boolean isRtl) {
        this.displayMetrics = displayMetrics;
        this.isRtl = isRtl;
    }
}
