package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;

/**
 * A transient message bar. ViewUtils.configureAlertTimeout anchors it and queues it in
 * MessageOwner; when its turn comes the content view is added to rootView, and it is removed
 * again on dismissal.
 */
public class ActionHolder {
    public final ViewGroup rootView;
    public final View contentLayout;
    public final AccessibilityManager accessibilityManager;
    /** -2 indefinite, -1 short, 0 long, or milliseconds when positive. */
    public int duration;
    public boolean hasAction;
    public AnchorLayoutListener anchorListener;

    public final TimerHandle managerCallback = new TimerHandle() {
        @Override
        public void show() {
            showView();
        }

        @Override
        public void dismiss(int event) {
            hideView();
        }
    };

    public ActionHolder(ViewGroup rootView, View contentLayout, int duration) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.duration = duration;
        Context context = rootView.getContext();
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    private void showView() {
        if (contentLayout.getParent() == null) {
            rootView.addView(contentLayout);
        }
        contentLayout.setVisibility(View.VISIBLE);
        MessageOwner.getInstance().onShown(managerCallback);
    }

    private void hideView() {
        ViewParent parent = contentLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(contentLayout);
        }
        if (anchorListener != null) {
            anchorListener.detach();
            anchorListener = null;
        }
        MessageOwner.getInstance().onDismissed(managerCallback);
    }

    /** Lifts the bar so its bottom edge sits on the top of the anchor view. */
    public void updateAnchorOffset(View anchorView) {
        int[] anchorLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);
        int[] rootLocation = new int[2];
        rootView.getLocationInWindow(rootLocation);
        int overlap = rootLocation[1] + rootView.getHeight() - anchorLocation[1];
        contentLayout.setTranslationY(-Math.max(0, overlap));
    }
}
