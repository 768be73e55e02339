package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Checks the typed minutes of the vibration start-delay dialog: outside 0 to 10 is an error. */
public final class MinutesTextWatcher implements TextWatcher {
    public final VibrationDelayDialog dialog;
    public final byte kind;

    public MinutesTextWatcher(VibrationDelayDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isValidMinutes is true for a value out of range.
        if (VibrationDelayDialog.isValidMinutes(s.toString())) {
            dialog.showError();
        } else {
            dialog.clearError();
        }
    }
}
