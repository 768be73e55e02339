/*
 * Reports a change in a renderer's ready state to a media3 analytics collector. It reads the
 * collector and the renderer array from the tracker by field name, takes the track type of the
 * renderer at index, and sends a renderer ready changed event with index, track type and flag to
 * the collector's listeners.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class IndexedTask implements Runnable {
    public final Object tracker;

    public final int index;
    public final boolean flag;

     public IndexedTask(Object tracker, int index, boolean flag) {
         this.tracker = tracker;
         this.index = index;
         this.flag = flag;
     }

    @Override
    public final void run() {
          Object tracker = this.tracker;
         DefaultAnalyticsCollector analyticsCollector = (DefaultAnalyticsCollector) Reflect.readField(tracker, "analyticsCollector");
          Object[] renderers = (Object[]) Reflect.readField(tracker, "renderers");
          int index = this.index;
         // index must lie inside the renderer array, or the lookup throws
         // ArrayIndexOutOfBoundsException.
         int kind = (Integer) Reflect.invoke(renderers[index], "getTrackType", new Class<?>[0]);

         // The event time is generated once and captured by the lambda, so each listener receives
         // the same time.
         AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) Reflect.invoke(analyticsCollector, "generateReadingMediaPeriodEventTime", new Class<?>[0]);
         // flag is passed as the renderer's new ready state.
         ListenerSet.Event<AnalyticsListener> task = listener -> listener.onRendererReadyChanged(eventTime, index, kind, flag);
         Reflect.invoke(analyticsCollector, "sendEvent", new Class<?>[] {AnalyticsListener.EventTime.class, int.class, ListenerSet.Event.class}, eventTime, AnalyticsListener.EVENT_RENDERER_READY_CHANGED, task);
     }
 }
