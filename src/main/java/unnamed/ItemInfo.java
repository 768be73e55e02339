package unnamed;

import android.content.Context;

/** The context and accent colour the rows of a list are drawn with. */
public final class ItemInfo {
    public final Context context;
    public final int color;

    public ItemInfo(Context context, int color) {
        this.context = context;
        this.color = color;
    }
}
