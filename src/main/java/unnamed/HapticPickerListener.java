/*
 * Value listener for a NumberPairDialog's pickers. Each change plays haptic feedback and then asks
 * the dialog to refresh its button state. Both kinds behave the same.
 */
package unnamed;

import android.widget.NumberPicker;

public final class HapticPickerListener implements NumberPicker.OnValueChangeListener {
    public final byte kind;
    public final NumberPairDialog owner;

    public HapticPickerListener(NumberPairDialog owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (kind) {
            case 0:
                // Neither step uses the old or new value.
                numberPicker.performHapticFeedback(4);
                this.owner.updateButtonState();
                break;
            default:
                numberPicker.performHapticFeedback(4);
                this.owner.updateButtonState();
                break;
        }
    }
}
