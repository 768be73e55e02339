package unnamed;

import android.os.SystemClock;

/**
 * A timer of the timers page: its set length, its label and where its countdown stands. The timer
 * model changes a timer in place and hands its listeners a copy of the state before the change.
 */
public final class TimerItem2 {

    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_EXPIRED = 3;
    public static final int STATE_RESET = 4;
    public static final int STATE_MISSED = 5;

    public final int id;
    public int state = STATE_RESET;
    /** The length the timer was set to, in ms; a reset returns to it. */
    public long length;
    /** The length including custom time added or removed since the last reset, in ms. */
    public long totalLength;
    /** The time left when the timer was last started or paused, in ms. */
    public long remaining;
    /** SystemClock.elapsedRealtime() when the timer was last started. */
    public long lastStartTime;
    public String label;
    /** The labels of the custom-time buttons, e.g. "+ 1:00" and "- 1:00". */
    public String addedTimeText;
    public String removedTimeText;

    public TimerItem2(int id, long length, String label) {
        this.id = id;
        this.length = length;
        this.totalLength = length;
        this.remaining = length;
        this.label = label;
    }

    public TimerItem2 copy() {
        TimerItem2 copy = new TimerItem2(id, length, label);
        copy.state = state;
        copy.totalLength = totalLength;
        copy.remaining = remaining;
        copy.lastStartTime = lastStartTime;
        copy.addedTimeText = addedTimeText;
        copy.removedTimeText = removedTimeText;
        return copy;
    }

    /** The time left now, in ms; below zero once an expired timer runs over. */
    public long getRemainingTime() {
        if (state == STATE_RUNNING || state == STATE_EXPIRED || state == STATE_MISSED) {
            return remaining - (SystemClock.elapsedRealtime() - lastStartTime);
        }
        return remaining;
    }

    /** SystemClock.elapsedRealtime() at which the timer reaches zero. */
    public long getExpirationTime() {
        return lastStartTime + remaining;
    }

    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isExpired() {
        return state == STATE_EXPIRED;
    }

    public boolean isMissed() {
        return state == STATE_MISSED;
    }

    public boolean isReset() {
        return state == STATE_RESET;
    }

    /** The timer's own ringing settings, which the timer settings screen hands to every timer. */
    public int autoSilenceDuration;
    public int crescendoDuration;
    public int snoozeDuration;
    public String vibrationPattern;
    public String ringtone;
    public boolean vibrate;
}
