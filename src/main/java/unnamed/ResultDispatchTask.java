/*
 * Reports a bandwidth estimate to analytics listeners by reaching into private state through
 * reflection. It reads the owner's listener field as a DefaultAnalyticsCollector, then reads that
 * collector's queue tracker and its period list. It builds an event time for the chosen period
 * with the collector's generateEventTime and sends it through sendEvent. requestCode, startTimeMs
 * and durationMs are passed, in that order, as the three numeric arguments of onBandwidthEstimate.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

/**
 * Takes the last queued media period (the loading one), if there is one, and dispatches a result event. The event
 * carries the request code and the timing values given at construction.
 */
public final class ResultDispatchTask implements Runnable {
    public final Object    owner;
    public final int       requestCode;
    public final long      startTimeMs;
    public final long      durationMs;
    public                 ResultDispatchTask(final Object owner,
                                              final int requestCode,
                                              final long startTimeMs,
                                              final long durationMs) {
        this.owner       = owner;
        this.requestCode = requestCode;
        this.startTimeMs = startTimeMs;
        this.durationMs  = durationMs;
    }
    @Override
    public final void run() {
        // Field and method names are resolved from strings at run time, so they must match the
        // collector's members exactly.
        final DefaultAnalyticsCollector analyticsCollector = (DefaultAnalyticsCollector) Reflect.readField(owner, "listener");
        final Object         queueTracker   = Reflect.readField(analyticsCollector, "mediaPeriodQueueTracker");
        MediaSource.MediaPeriodId mediaPeriodId;
        ImmutableList        items          = (ImmutableList) Reflect.readField(queueTracker, "mediaPeriodQueue");
        // An empty queue yields a null period id, which is passed to generateEventTime as is.
        if (items.isEmpty()) { mediaPeriodId = null; } else { mediaPeriodId = (MediaSource.MediaPeriodId) Iterables.getLast(items); }
        final AnalyticsListener.EventTime createMessage = (AnalyticsListener.EventTime) Reflect.invoke(analyticsCollector, "generateEventTime", new Class<?>[] {MediaSource.MediaPeriodId.class}, mediaPeriodId);
        // The lambda is what sendEvent applies to listeners. It captures the event time built
        // above, so each listener gets the same one.
        Reflect.invoke(analyticsCollector, "sendEvent", new Class<?>[] {AnalyticsListener.EventTime.class, int.class, ListenerSet.Event.class}, createMessage, AnalyticsListener.EVENT_BANDWIDTH_ESTIMATE, (ListenerSet.Event<AnalyticsListener>) listener -> listener.onBandwidthEstimate(createMessage,
                                                                     requestCode,
                                                                     startTimeMs,
                                                                     durationMs));
    }
}
