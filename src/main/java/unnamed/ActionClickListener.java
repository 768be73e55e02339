/*
 * Dialog button listener: kind 0 calls host.onCancel, and every other kind, including unexpected
 * values, calls host.onExtend(60).
 */
package unnamed;

import android.content.DialogInterface;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final TimerDialogHost host;

    public ActionClickListener(final TimerDialogHost host, final byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0:
                host.onCancel();
                break;
            default:
                host.onExtend(60);
                break;
        }
    }
}
