package unnamed;

/**
 * `index` must lie within the tracker array when the task runs.
 */
public final class IndexedTask implements Runnable {
    public final Tracker tracker;

    public final int index;
    public final boolean flag;

     public IndexedTask(Tracker tracker, int index, boolean flag) {
         this.tracker = tracker;
         this.index = index;
         this.flag = flag;
     }

    @Override
    public final void run() {
          Tracker tracker = this.tracker;
         AlarmScheduler scheduler = tracker.scheduler;
          DualNodeTracker[] trackers = tracker.trackers;
          int index = this.index;
         // The kind is read when the task runs, not when it is built, so it reflects the tracker's
         // state at that moment.
         byte kind = trackers[index].first.kind;

         Message2 msg2 = scheduler.createEventTime();
         MessageTask task = new MessageTask(msg2, index, kind, flag);
         scheduler.sendEvent(msg2, 1033, task);
     }
 }
