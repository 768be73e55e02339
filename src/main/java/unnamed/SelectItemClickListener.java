package unnamed;

import android.content.DialogInterface;

public final class SelectItemClickListener implements DialogInterface.OnClickListener {
    public final NumberPickerDialog picker;

    public SelectItemClickListener(final NumberPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Commits the tapped index and sets pendingIndex to -1 before dismissing.
        picker.selectedIndex = which;
        picker.pendingIndex = -1;
        dialog.dismiss();
    }
}
