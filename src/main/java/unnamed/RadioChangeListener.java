/*
 * Each change of the checked button stores that button's tag, as text, in mVibrationPattern, which
 * the Preview button plays.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

/** Keeps the vibration-pattern dialog's choice: the tag of the checked button. */
public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final VibrationPatternDialog dialog;
    public final byte kind;

    public RadioChangeListener(VibrationPatternDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View checked = group.findViewById(checkedId);
        // Clearing the group reports -1, which finds no view, so the last pattern stays.
        if (checked != null) {
            dialog.mVibrationPattern = checked.getTag().toString();
        }
    }
}
