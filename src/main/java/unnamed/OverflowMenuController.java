package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** A toolbar's overflow menu: its items, the view it hangs from, the popup shown and the open waiting to run. */
public final class OverflowMenuController {
    public MenuBuilder menu;
    public Object menuView;
    public OverflowPopup activePopup;
    public Runnable pendingOpen;
}
