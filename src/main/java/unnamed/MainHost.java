package unnamed;

import android.app.Dialog;
import android.content.Context;

/** Runs a math challenge: its context, the dialog showing it, and the party told of the outcome. */
public final class MainHost {
    public final Context context;
    public final MenuItemData listener;
    /** The challenge dialog on screen, or null. */
    public Dialog activeDialog;

    public MainHost(Context context, MenuItemData listener) {
        this.context = context;
        this.listener = listener;
    }
}
