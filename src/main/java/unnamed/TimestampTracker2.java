/*
 * Forwards lifecycle events to delegate while lowest holds the lower of its previous value and the
 * target state, then sets lowest to the target state.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class TimestampTracker2 {
    public Lifecycle.State lowest;
    public LifecycleEventObserver delegate;

    public void track(final LifecycleOwner owner, final Lifecycle.Event event) {
        final Lifecycle.State ts = event.getTargetState();
        final Lifecycle.State ref = this.lowest;
        // Throws if lowest is null, so it must be set before the first event.
        ref.getClass();
        this.lowest = (ts.compareTo(ref) < 0) ? ts : ref;
        this.delegate.onStateChanged(owner, event);
        this.lowest = ts;
    }
}
