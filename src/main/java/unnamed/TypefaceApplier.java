/*
 * Applies the user's font to views and hands dialog fragments back to a host, with the kind byte
 * deciding which callback acts. For kind 1, handleView sets the host's typeface on the view and on
 * up to three date picker text input layouts, then styles their edit texts. For kind 0,
 * handleFragment passes dialog fragments to the host. Every other kind and callback pairing falls
 * through to a break and does nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.best.deskclock.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The kind byte picks the behaviour and fixes the type of target: kind 1 expects a BackupHost (its font),
 * kind 0 a BackupHost. Any other kind does nothing.
 */
public final class TypefaceApplier extends ClockStyler {
    public final byte   kind;
    public final Object target;
    public                      TypefaceApplier(final Object target, final byte kind) {
        this.kind   = kind;
        this.target = target;
    }
    @Override
    public final void handleView(final View view) {
        switch (kind) {
            case 1: {
                final Typeface typeface = ((BackupHost) target).typeface;
                // A null typeface skips the font changes, but the edit text styling below still
                // runs.
                if (typeface != null) { AlarmUtils.applyTypeface(view, typeface); }
                final int[] ids = {R.id.mtrl_picker_text_input_date,
                                   R.id.mtrl_picker_text_input_range_start,
                                   R.id.mtrl_picker_text_input_range_end};
                for (int i = 0; i < 3; i++) {
                    // Ids not present in this view return null and are skipped.
                    final TextInputLayout frameLayout = (TextInputLayout) view.findViewById(ids[i]);
                    if (frameLayout != null) {
                        if (typeface != null) { frameLayout.setTypeface(typeface); }
                        final EditText editText = frameLayout.getEditText();
                        if (editText != null) { AlarmUtils.styleEditText(editText); }
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    @Override
    public final void handleFragment(final Fragment fragment) {
        switch (kind) {
            case 0: {
                // Only BaseDialogFragment instances reach the host; any other fragment is ignored.
                if (!(fragment instanceof BaseDialogFragment)) { break; }
                ((BackupHost) target).handleDialogFragment();
                break;
            }
            default:
                break;
        }
    }
}
