/*
 * Focus listener for a DurationDialogFragment that selects all the text in one of its duration
 * fields when that field gains focus, so typing replaces the old value. Kind 0 targets hours, kind
 * 1 minutes and any other kind seconds. It acts on the field from the owner's binding rather than
 * the view passed in, and does nothing when focus is lost.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class SelectAllOnFocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final DurationDialogFragment owner;

    public SelectAllOnFocusListener(DurationDialogFragment owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                if (hasFocus) {
                    ((TextInputEditText) this.owner.binding.hoursEditText).selectAll();
                    break;
                }
                break;
            case 1:
                if (hasFocus) {
                    ((TextInputEditText) this.owner.binding.minutesEditText).selectAll();
                    break;
                }
                break;
            default:
                if (hasFocus) {
                    ((TextInputEditText) this.owner.binding.secondsEditText).selectAll();
                    break;
                }
                break;
        }
    }
}
