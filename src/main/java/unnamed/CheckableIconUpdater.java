package unnamed;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Kind 0 updates the start icon; every other kind updates the end icon.
 */
public final class CheckableIconUpdater implements IconStateCallback {

    public final byte kind;
    public final EndIconHost host;

    public CheckableIconUpdater(EndIconHost endIconHost, byte kind) {
        this.kind = kind;
        this.host = endIconHost;
    }

    @Override
    public final void updateContentDescription() {
        switch (this.kind) {
            default: {
                CheckableImageButton clearTextEndIconView = this.host.endIconView;
                // Passes the view's current description back in, so the text is kept and only the
                // accessibility handling is refreshed.
                ClockStyler.updateIconAccessibility(clearTextEndIconView, this.host.endIconListener, clearTextEndIconView.getContentDescription());
                break;
            }
            case 0: {
                CheckableImageButton clearTextEndIconView = this.host.startIconView;
                ClockStyler.updateIconAccessibility(clearTextEndIconView, this.host.startIconListener, clearTextEndIconView.getContentDescription());
            }
        }
    }
}
