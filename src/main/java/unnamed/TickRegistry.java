package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The periodic callbacks now scheduled. Changed on the main thread only.
 */
public final class TickRegistry {
    public final List<TickListener> listeners = new ArrayList<>();
}
