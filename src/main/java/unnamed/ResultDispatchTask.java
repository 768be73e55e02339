package unnamed;

/**
 * Takes the next queued alarm time, if there is one, and dispatches a result event. The event
 * carries the request code and the timing values given at construction.
 */
public final class ResultDispatchTask implements Runnable {
    public final AlarmHost owner;
    public final int       requestCode;
    public final long      startTimeMs;
    public final long      durationMs;
    public                 ResultDispatchTask(final AlarmHost owner,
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
        final AlarmScheduler alarmScheduler = owner.scheduler;
        final AlarmQueue     alarmQueue     = alarmScheduler.queue;
        AlarmTime            alarmTime;
        DefaultValues        items          = (DefaultValues) alarmQueue.items;
        // An empty queue yields null, so createMessage is then called with a null alarm time.
        if (items.isEmpty()) { alarmTime = null; } else { alarmTime = (AlarmTime) ClockStyler.pollFirst(items); }
        final Message2 createMessage = alarmScheduler.createMessage(alarmTime);
        alarmScheduler.dispatch(createMessage, 1006, new ResultEvent(createMessage,
                                                                     requestCode,
                                                                     startTimeMs,
                                                                     durationMs));
    }
}
