/*
 * Button handler for the alarm label dialog: kind 0 routes to the fragment's onNegative, and any
 * other kind commits the label.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final AlarmLabelDialog fragment;

    public ConfirmClickListener(AlarmLabelDialog alarmLabelDialog, byte b) {
        this.kind = b;
        this.fragment = alarmLabelDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.fragment.onNegative();
                return;
            default:
                // A valid pending label is applied; otherwise the selectedTab checkbox is cleared
                // and an empty label is set.
                if (this.fragment.hasValidLabel()) {
                    this.fragment.setLabel(this.fragment.pendingLabel);
                    return;
                } else {
                    ((MaterialCheckBox) this.fragment.binding.selectedTab).setChecked(false);
                    this.fragment.setLabel("");
                    return;
                }
        }
    }
}
