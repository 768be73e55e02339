package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Keeps a message bar above its anchor view: every layout of the anchor moves the bar, and the
 * layout listener follows the anchor's attach state. Both are held weakly.
 */
public final class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
    private final WeakReference holderRef;
    private final WeakReference anchorRef;

    public AnchorLayoutListener(ActionHolder holder, View anchorView) {
        this.holderRef = new WeakReference(holder);
        this.anchorRef = new WeakReference(anchorView);
    }

    @Override
    public void onGlobalLayout() {
        ActionHolder holder = (ActionHolder) holderRef.get();
        View anchorView = (View) anchorRef.get();
        if (holder == null || anchorView == null) {
            detach();
            return;
        }
        holder.updateAnchorOffset(anchorView);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /** Removes both listeners from the anchor and drops the references. */
    public void detach() {
        View anchorView = (View) anchorRef.get();
        if (anchorView != null) {
            anchorView.removeOnAttachStateChangeListener(this);
            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        anchorRef.clear();
        holderRef.clear();
    }
}
