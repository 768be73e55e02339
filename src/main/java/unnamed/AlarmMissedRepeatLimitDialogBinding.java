/*
 * Holds the dialog's two views, the scrolling root and the repeat limit radio group, exactly as
 * the constructor receives them.
 */
package unnamed;

import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;

/** View binding of the missed-alarm repeat limit dialog. */
public final class AlarmMissedRepeatLimitDialogBinding {
    public final NestedScrollView rootView;
    public final RadioGroup repeatLimitRadioGroup;

    public AlarmMissedRepeatLimitDialogBinding(NestedScrollView rootView, RadioGroup repeatLimitRadioGroup) {
        this.rootView = rootView;
        this.repeatLimitRadioGroup = repeatLimitRadioGroup;
    }
}
