package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final LogArchiveWriter owner;
    public final byte which;

    public DialogDismissListener(LogArchiveWriter logArchiveWriter, byte b) {
        this.which = b;
        this.owner = logArchiveWriter;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        LogArchiveWriter logArchiveWriter = this.owner;
        // Each instance clears a single flag on the owner. Any value of which above 2 clears restartDialog
        // instead of a flag.
        switch (this.which) {
            case 0:
                logArchiveWriter.resetDialogShowing = false;
                return;
            case 1:
                logArchiveWriter.restartDialogShowing = false;
                return;
            case 2:
                logArchiveWriter.exportDialogShowing = false;
                return;
            default:
                logArchiveWriter.restartDialog = null;
                return;
        }
    }
}
