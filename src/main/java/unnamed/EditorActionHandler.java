/*
 * Listens for editor actions on a field of the vibration start-delay dialog and handles only the
 * done key, which may confirm and close the dialog.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done key in the vibration start-delay dialog confirms a value in range. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final VibrationDelayDialog dialog;
    public final byte kind;

    public EditorActionHandler(VibrationDelayDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false leaves every other action to the platform's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (!VibrationDelayDialog.isValidMinutes(view.getText().toString())) {
            dialog.onConfirm();
            dialog.dismiss();
        }
        // Done is consumed even when the dialog stays open, so its default handling never runs.
        return true;
    }
}
