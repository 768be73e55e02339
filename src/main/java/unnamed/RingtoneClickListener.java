/*
 * Hands a tap on a ringtone picker row to the selector along with that row's ringtone. The kind
 * fixed at construction decides which selector call runs.
 */
package unnamed;

import android.view.View;

import com.best.deskclock.ringtone.RingtoneSelector;

/** Kind 0: a custom row's more button; kind 1: the row itself. */
public final class RingtoneClickListener implements View.OnClickListener {
    public final RingtoneSelector selector;
    public final BaseRingtoneItem ringtone;
    public final byte kind;

    public RingtoneClickListener(RingtoneSelector selector, BaseRingtoneItem ringtone, byte kind) {
        this.selector = selector;
        this.ringtone = ringtone;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0, not only 1, counts as a tap on the row itself and selects the
        // ringtone.
        if (kind == 0) {
            selector.onRingtoneMore(ringtone);
        } else {
            selector.onRingtoneSelected(ringtone);
        }
    }
}
