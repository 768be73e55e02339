package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class TimestampTracker2 {
    public Lifecycle.State lowest;
    public LifecycleEventObserver delegate;

    public void track(final LifecycleOwner factory, final Lifecycle.Event record) {
        final Lifecycle.State ts = record.getTargetState();
        final Lifecycle.State ref = this.lowest;
        // Throws NullPointerException if lowest was never set.
        ref.getClass();
        this.lowest = (ts.compareTo(ref) < 0) ? ts : ref;
        this.delegate.onStateChanged(factory, record);
        // After delegation, lowest becomes ts, not the minimum.
        this.lowest = ts;
    }
}
