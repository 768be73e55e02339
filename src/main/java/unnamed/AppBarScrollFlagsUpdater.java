/*
 * Runnable that acts on a ScrollingListFragment in one of two ways, chosen by mode. Mode 0 asks
 * the fragment to update when it reports ready. Any other mode recomputes whether the toolbar
 * container may scroll with the app bar, by comparing the list's full scroll range with the height
 * left below the app bar. The new flags are written to the container's layout params only when
 * they change, and the app bar is expanded again when scrolling is turned off.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarScrollFlagsUpdater implements Runnable {

    public final byte mode;
    public final ScrollingListFragment target;

    public AppBarScrollFlagsUpdater(ScrollingListFragment target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        final byte op = mode;
        final ScrollingListFragment target = this.target;

        switch (op) {
            case 0: {
                if (target.isReady())
                    target.update();
                return;
            }
            default: {
                final ScrollingViewBinding scrollingViewBinding = target.binding;
                if (scrollingViewBinding != null && (AppBarLayout) scrollingViewBinding.appBarLayout != null) {
                    final ViewGroup.LayoutParams params = ((LinearLayout) ((TabbedClockBinding) scrollingViewBinding.toolbarBinding).scrollingContainer).getLayoutParams();
                    if (params instanceof AppBarChildLayoutParams) {
                        // Let the toolbar scroll only if the list is taller than the space below the app bar.
                        final AppBarChildLayoutParams toolbarLayoutParams = (AppBarChildLayoutParams) params;
                        // Example: a scroll range of 1200 in a 2000-high root under a 300-high app
                        // bar gives 1200 > 1700, which is false, so the flags become 0.
                        final boolean shouldScroll = ((RecyclerView) target.binding.recyclerView).computeVerticalScrollRange() > ((View) target.binding.root).getHeight() - ((AppBarLayout) target.binding.appBarLayout).getHeight();
                        final int newScrollFlags = shouldScroll ? 5 : 0;
                        final int oldScrollFlags = toolbarLayoutParams.scrollFlags;

                        // Only a real change is written back, since setLayoutParams requests a new
                        // layout each time it is called.
                        if (newScrollFlags != oldScrollFlags) {
                            // The flags are edited in place on the params object, then handed back
                            // through setLayoutParams so the layout sees them.
                            toolbarLayoutParams.scrollFlags = newScrollFlags;
                            ((LinearLayout) ((TabbedClockBinding) scrollingViewBinding.toolbarBinding).scrollingContainer)
                                    .setLayoutParams(toolbarLayoutParams);

                            if (!shouldScroll) {
                                // Expand the app bar again once scrolling is off.
                                final AppBarLayout appBarLayout = (AppBarLayout) target.binding.appBarLayout;
                                if (appBarLayout != null) {
                                    appBarLayout.e(true, true, true);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
