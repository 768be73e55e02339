package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the alarms do right now, by alarm id: which ones ring, and which ones were snoozed, when
 * (SystemClock.elapsedRealtime) and to which instance. Written by AlarmStateManager on the
 * background executor, read by the alarm list.
 */
public final class AlarmEvents {
    public static final Set<Long> firingAlarmIds = ConcurrentHashMap.newKeySet();
    public static final Map<Long, Long> snoozeStartTimes = new ConcurrentHashMap<>();
    public static final Map<Long, AlarmSettings> snoozeHandlers = new ConcurrentHashMap<>();

    private AlarmEvents() {
    }

    public static boolean isFiring(long alarmId) {
        return firingAlarmIds.contains(alarmId);
    }

    /** A new alarm starts with no ringing or snooze state left over under its id. */
    public static void onAlarmCreated(long alarmId) {
        firingAlarmIds.remove(alarmId);
        snoozeStartTimes.remove(alarmId);
        snoozeHandlers.remove(alarmId);
    }
}
