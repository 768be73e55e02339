/*
 * Focus listener that selects all the text in one of the two inputs of the crescendo duration
 * dialog when that input gains focus.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class SelectAllOnFocusListener2 implements View.OnFocusChangeListener {
    public final byte kind;
    /**
     * Its binding is read on every focus event, so it must be set before either input can gain
     * focus.
     */
    public final VolumeCrescendoDurationDialog host;

    public SelectAllOnFocusListener2(final VolumeCrescendoDurationDialog host, final byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // Kind 0 selects all text in firstInput and every other kind in secondInput. Losing focus
        // leaves the selection unchanged.
        switch (kind) {
            case 0:
                if (hasFocus) {
                    host.binding.firstInput.selectAll();
                }
                break;
            default:
                if (hasFocus) {
                    host.binding.secondInput.selectAll();
                }
                break;
        }
    }
}
