package unnamed;

import android.content.DialogInterface;

/**
 * Installed on the timer settings' dialogs when they show (TimerResultCallback.onResult): once a
 * dialog closes, however it closes, the screen no longer waits for its answer. Kind 1 is the
 * single-timer-mode confirmation's, kind 0 any other dialog's; both clear the same flag.
 */
public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final CustomFontSettingsFragment host;
    public final byte kind;

    public DialogDismissListener2(CustomFontSettingsFragment host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.isDialogPending = false;
    }
}
