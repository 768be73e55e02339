package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/** The overflow menu's popup, hanging from anchorView. */
public final class OverflowPopup extends MenuPopupHelper {
    public final View anchorView;

    public OverflowPopup(Context context, MenuBuilder menu, View anchorView) {
        super(context, menu, anchorView);
        this.anchorView = anchorView;
    }

    /** Shows the popup at the offset; the flags are accepted but have no effect. */
    public void show(int x, int y, boolean unused, boolean unused2) {
        tryShow(x, y);
    }
}
