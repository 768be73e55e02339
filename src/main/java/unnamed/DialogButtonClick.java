package unnamed;

import android.content.DialogInterface;

/** The buttons of the vibration start-delay dialog: 0 is OK, 1 is Default (no delay). */
public final class DialogButtonClick implements DialogInterface.OnClickListener {
    public final VibrationDelayDialog dialog;
    public final byte kind;

    public DialogButtonClick(VibrationDelayDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (kind == 0) {
            dialog.onConfirm();
        } else {
            dialog.sendResult(0);
        }
    }
}
