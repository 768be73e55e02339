/*
 * Forwards a line-height pair to the wrapped AppCompatTextView's setLineHeight(int, float).
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class OwnerProgressForwarder {
    public final AppCompatTextView owner;

    public OwnerProgressForwarder(AppCompatTextView textViewProxy) {
        super();
        this.owner = textViewProxy;
    }

    public final void onProgress(int i, float f) {
        this.owner.setLineHeight(i, f);
    }
}
