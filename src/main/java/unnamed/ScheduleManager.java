package unnamed;

import java.util.Iterator;

/**
 * The app's periodic callbacks (see TickListener); one instance for the app.
 */
public final class ScheduleManager {
    public static final ScheduleManager INSTANCE = new ScheduleManager();

    public final TickRegistry tickRegistry = new TickRegistry();

    private ScheduleManager() {
    }

    /** Stops every periodic run of the callback; a callback not registered is left as it is. */
    public void unregister(Runnable callback) {
        ClockUtils.assertMainThread();
        for (Iterator<TickListener> iterator = tickRegistry.listeners.iterator(); iterator.hasNext(); ) {
            TickListener listener = iterator.next();
            if (listener.callback == callback) {
                BackgroundExecutor.handler.removeCallbacks(listener);
                iterator.remove();
            }
        }
    }
}
