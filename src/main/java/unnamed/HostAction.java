package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handling of a settings screen. Kind 7: the screen was opened from a widget, so Back closes
 * its activity and returns to the home screen.
 */
public final class HostAction extends OnBackPressedCallback {
    public final BackupHost host;
    public final byte kind;

    public HostAction(BackupHost host, byte kind) {
        super(true);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 7:
                host.requireActivity().finish();
                break;
        }
    }
}
