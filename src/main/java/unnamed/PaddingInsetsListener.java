/*
 * Each insets dispatch on the view is forwarded to binder.onItemBound, which does the padding.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Hands the window insets of a view to its ViewBinder, which pads the view. */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewBinder binder;
    public final InitialPadding initialPadding;
    public final byte kind;

    public PaddingInsetsListener(ViewBinder binder, InitialPadding initialPadding, byte kind) {
        this.binder = binder;
        this.initialPadding = initialPadding;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        binder.onItemBound(view, insets);
        // The same insets are returned, not consumed ones, so the rest of the dispatch still sees
        // them.
        return insets;
    }
}
