package unnamed;

import android.content.DialogInterface;

/** The OK button of the colour picker dialog: saves the picked colour if the listener allows it. */
public final class ColorPickerConfirmHandler implements DialogInterface.OnClickListener {
    public final ColorPickerDialogFragment fragment;
    public final ColorPickerView view;

    public ColorPickerConfirmHandler(ColorPickerDialogFragment fragment, ColorPickerView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int color = view.getColor();
        if (fragment.colorPreference.callChangeListener(color)) {
            fragment.colorPreference.saveColor(color);
        }
    }
}
