package unnamed;

import android.view.View;

/** Kind 1: asks for the window insets once the view is attached. */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final byte kind;

    public AttachStateListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
