package unnamed;

import android.view.View;

/** The views of the vibration start-delay dialog. */
public final class VibrationDelayBinding {
    public final View root;
    public final View editMinutes;
    public final View layoutMinutes;
    public final View noneCheckbox;

    public VibrationDelayBinding(View root, View editMinutes, View layoutMinutes, View noneCheckbox) {
        this.root = root;
        this.editMinutes = editMinutes;
        this.layoutMinutes = layoutMinutes;
        this.noneCheckbox = noneCheckbox;
    }
}
