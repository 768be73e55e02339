package unnamed;

import android.view.View;

/** Clicks on dialog buttons. Kind 0 is AlarmCategoryDialog's neutral button: it unchecks all. */
public final class IconClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public IconClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((AlarmCategoryDialog) target).clearSelection();
    }
}
