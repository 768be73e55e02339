/*
 * Opens the soft keyboard for one view when run, so it can be posted to run after the view is
 * ready. The mode byte picks one of two ways to request it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for a view.
 */
public final class ShowKeyboardRunnable implements Runnable {
    public final byte mode;

    public final View view;

    public ShowKeyboardRunnable(View view, byte mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        // 0 looks up the service by name and passes no flags; any other value looks it up by class
        // and passes SHOW_IMPLICIT.
        switch (this.mode) {
            case 0:
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
                break;
            default:
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }
}
