/*
 * Asks the input method to show the soft keyboard for the dialog's minutes field, reading the
 * dialog's binding only when the task runs.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.google.android.material.checkbox.MaterialCheckBox;

/** Shows the keyboard for the minutes field once the vibration start-delay dialog is on screen. */
public final class DelayedFocusTask implements Runnable {
    public final VibrationDelayDialog dialog;
    public final byte kind;

    public DelayedFocusTask(VibrationDelayDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        VibrationDelayBinding binding = dialog.binding;
        // The keyboard stays hidden when the binding is gone or the none checkbox is checked,
        // since there is then no minutes value to type.
        if (binding == null || ((MaterialCheckBox) binding.noneCheckbox).isChecked()) {
            return;
        }
        InputMethodManager imm = binding.editMinutes.getContext().getSystemService(InputMethodManager.class);
        imm.showSoftInput(binding.editMinutes, InputMethodManager.SHOW_IMPLICIT);
    }
}
