package unnamed;

import android.view.View;
import android.widget.Toast;

/**
 * Shows a view's tooltip text on a long click, as a toast, on releases without the platform
 * tooltip. At most one host is pending (activeHost) and one shown (shownHost).
 */
public final class DeferredActionHost implements View.OnLongClickListener {
    public static DeferredActionHost activeHost;
    public static DeferredActionHost shownHost;

    public final View anchor;
    public final CharSequence text;
    private Toast toast;

    public DeferredActionHost(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        anchor.setOnLongClickListener(this);
    }

    public static void setActive(DeferredActionHost host) {
        activeHost = host;
    }

    @Override
    public boolean onLongClick(View view) {
        if (shownHost != null) {
            shownHost.dismiss();
        }
        toast = Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        shownHost = this;
        return true;
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
        }
        if (shownHost == this) {
            shownHost = null;
        }
    }
}
