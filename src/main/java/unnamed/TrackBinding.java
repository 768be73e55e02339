/*
 * Pairs a Lifecycle with an observer and registers the observer on that lifecycle as soon as it is
 * constructed.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public final class TrackBinding {
    public final Lifecycle output;
    public LifecycleEventObserver format;

    public TrackBinding(Lifecycle output, LifecycleEventObserver format) {
        this.output = output;
        this.format = format;

        output.addObserver(format);
    }
}
