/*
 * When a checkable icon's focusability changes, refreshes that icon's tooltip by calling
 * Material's IconHelper.updateIconTooltip through reflection. Kind 0 handles the start icon; any
 * other kind handles the end icon. In both cases the icon view and its long-click listener are
 * read from the host layout's fields by name.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;

public final class CheckableIconUpdater implements CheckableImageButton.OnFocusableChangedListener {

    public final byte kind;
    public final LinearLayout host;

    public CheckableIconUpdater(LinearLayout endIconHost, byte kind) {
        this.kind = kind;
        this.host = endIconHost;
    }

    @Override
    public final void onFocusableChanged(View view, boolean focusable) {
        switch (this.kind) {
            default: {
                CheckableImageButton iconView = (CheckableImageButton) Reflect.readField(this.host, "endIconView");
                // The icon's current content description is passed as the tooltip text, so the
                // tooltip follows any description that was set earlier.
                Reflect.invokeStatic("com.google.android.material.textfield.IconHelper", "updateIconTooltip", new Class<?>[] {CheckableImageButton.class, View.OnLongClickListener.class, CharSequence.class}, iconView, Reflect.readField(this.host, "endIconOnLongClickListener"), iconView.getContentDescription());
                break;
            }
            case 0: {
                CheckableImageButton iconView = (CheckableImageButton) Reflect.readField(this.host, "startIconView");
                Reflect.invokeStatic("com.google.android.material.textfield.IconHelper", "updateIconTooltip", new Class<?>[] {CheckableImageButton.class, View.OnLongClickListener.class, CharSequence.class}, iconView, Reflect.readField(this.host, "startIconOnLongClickListener"), iconView.getContentDescription());
            }
        }
    }
}
