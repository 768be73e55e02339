/*
 * A MenuPopupHelper that serves as appcompat's action-menu popup, in one of two modes set by the
 * constructor: 1 for the overflow menu and 0 for a submenu. Each constructor copies the
 * presenter's popup callback into the helper and into its popup through Reflect, so item picks
 * reach the presenter. onDismiss clears the presenter's record of the popup that was open.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

import com.best.deskclock.R;

public final class OverflowMenuPopup extends MenuPopupHelper {

    /**
     * 1 for the overflow popup and 0 for a submenu popup; set by the constructor and read only by
     * onDismiss.
     */
    public final byte mode;
    /**
     * The ActionMenuPresenter; that class and the fields used here are package-private in
     * androidx.appcompat.widget, so it is held as its public superclass and its fields are reached
     * through Reflect.
     */
    public final BaseMenuPresenter menu;

    public OverflowMenuPopup(
            BaseMenuPresenter menuBuilder,
            Context context,
            MenuBuilder overflowMenu,
            View anchorView) {
        // overflowOnly is true here, so only the menu's overflow items are listed.
        super(context, overflowMenu, anchorView, true, R.attr.actionOverflowMenuStyle, 0);
        mode = 1;
        menu = menuBuilder;

        setGravity(Gravity.END);
        var activeHeaderItem =
                (MenuPresenter.Callback) Reflect.readField(menu, "mPopupPresenterCallback");
        Reflect.writeField(this, "mPresenterCallback", activeHeaderItem);
        // The popup may not be built yet; when it is, it gets the same callback.
        var controller = (MenuPresenter) Reflect.readField(this, "mPopup");

        if (controller != null) {
            controller.setCallback(activeHeaderItem);
        }
    }

    @Override
    public void onDismiss() {
        switch (mode) {
            // Mode 1 closes the whole menu tree, then clears mOverflowPopup so the presenter no
            // longer sees an open overflow.
            default -> {

                MenuBuilder presenter = (MenuBuilder) Reflect.readField(menu, "mMenu");

                if (presenter != null) {
                    presenter.close(true);
                }

                Reflect.writeField(menu, "mOverflowPopup", null);

                super.onDismiss();
            }
            case 0 -> {
                // Mode 0 clears the submenu popup and resets the open submenu id to 0.
                Reflect.writeField(menu, "mActionButtonPopup", null);
                Reflect.writeField(menu, "mOpenSubMenuId", 0);

                super.onDismiss();
            }
        }
    }

    public OverflowMenuPopup(
            BaseMenuPresenter menuBuilder,
            Context context,
            SubMenuBuilder subMenu,
            View anchor) {
        super(context, subMenu, anchor, false, R.attr.actionOverflowMenuStyle, 0);
        mode = 0;
        menu = menuBuilder;

        // A submenu opened from an overflow row anchors to the overflow button, or to the whole
        // menu view when there is none; an action-button item keeps the anchor passed in.
        if (!((MenuItemImpl) subMenu.getItem()).isActionButton()) {

            View menuButton = (View) Reflect.readField(menuBuilder, "mOverflowButton");

            if (menuButton == null) {
                menuButton = (View) Reflect.readField(menuBuilder, "mMenuView");
            }

            setAnchorView(menuButton);
        }
        var activeHeaderItem =
                (MenuPresenter.Callback) Reflect.readField(menuBuilder, "mPopupPresenterCallback");
        Reflect.writeField(this, "mPresenterCallback", activeHeaderItem);
        var controller = (MenuPresenter) Reflect.readField(this, "mPopup");

        if (controller != null) {
            controller.setCallback(activeHeaderItem);
        }
    }
}
