package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.best.deskclock.R;

/**
 * Each constructor fixes mode, and c() branches on it: mode 1 with a presenter, mode 0 with a
 * MenuPopupAnchor.
 */
public final class OverflowMenuPopup extends yo0 {

    public final byte mode;
    public final m2 menu;

    public OverflowMenuPopup(
            m2 menuBuilder,
            Context context,
            no0 actionMenuPresenter,
            View anchorView) {
        // Passes true as the last super argument, while the anchor constructor passes false.
        super(R.attr.actionOverflowMenuStyle, 0, actionMenuPresenter, context, anchorView, true);
        mode = 1;
        menu = menuBuilder;

        g = Gravity.END;
        MenuItemData activeHeaderItem = (MenuItemData) (i = menu.G);
        PopupController controller = j;

        if (controller != null) {
            controller.setCallback(activeHeaderItem);
        }
    }

    @Override
    public void c() {
        switch (mode) {
            // Any mode other than 0 takes this branch, which calls presenter.c(true) before
            // clearing menu.C.
            default -> {

                no0 presenter = menu.l;

                if (presenter != null) {
                    presenter.c(true);
                }

                menu.C = null;

                super.c();
            }
            case 0 -> {
                menu.D = null;
                menu.H = 0;

                super.c();
            }
        }
    }

    public OverflowMenuPopup(
            m2 menuBuilder,
            Context context,
            MenuPopupAnchor menuPopupAnchor,
            View anchor) {
        super(R.attr.actionOverflowMenuStyle, 0, menuPopupAnchor, context, anchor, false);
        mode = 0;
        menu = menuBuilder;

        // f is replaced only when bit 32 of the item flags is clear. It takes s, or q when s is
        // null.
        if ((menuPopupAnchor.item.flags & 32) != 32) {

            View menuButton = menuBuilder.s;

            if (menuButton == null) {
                menuButton = (View) menuBuilder.q;
            }

            f = menuButton;
        }
        MenuItemData activeHeaderItem = (MenuItemData) (i = menuBuilder.G);
        PopupController controller = j;

        if (controller != null) {
            controller.setCallback(activeHeaderItem);
        }
    }
}
