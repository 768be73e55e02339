package unnamed;

import android.widget.CompoundButton;

/** Ticking "no delay" in the vibration start-delay dialog empties and disables the minutes field. */
public final class NoneCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final VibrationDelayDialog dialog;
    public final byte kind;

    public NoneCheckListener(VibrationDelayDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        dialog.updateNoneCheckboxState();
        dialog.clearError();
    }
}
