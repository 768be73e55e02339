package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The buttons of the vibration-pattern dialog: 0 (OK) sends the chosen pattern, with the key of
 * the preference that asked, as the fragment result "vibration_pattern_request_key"; 1 (Cancel)
 * sends nothing.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final VibrationPatternDialog dialog;
    public final byte kind;

    public DialogButtonListener(VibrationPatternDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (kind != 0) {
            return;
        }
        Bundle result = new Bundle();
        result.putString("result_pref_key", dialog.mPrefKey);
        result.putString("result_pattern_key", dialog.mVibrationPattern);
        dialog.getParentFragmentManager().setFragmentResult("vibration_pattern_request_key", result);
    }
}
