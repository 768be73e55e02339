package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * The stopwatch: reset, running or paused. A running stopwatch counts from startTime (elapsed
 * realtime) on top of the time accumulated before. ViewUtils.saveStopwatchState stores it and
 * {@link #load} reads the same keys back.
 */
public final class Stopwatch {

    public enum State { RESET, RUNNING, PAUSED }

    public static final Stopwatch RESET = new Stopwatch(State.RESET, Long.MIN_VALUE, Long.MIN_VALUE, 0);

    public final State state;
    public final long startTime;
    public final long wallClockTime;
    public final long accumulatedTime;

    public Stopwatch(State state, long startTime, long wallClockTime, long accumulatedTime) {
        this.state = state;
        this.startTime = startTime;
        this.wallClockTime = wallClockTime;
        this.accumulatedTime = accumulatedTime;
    }

    public static Stopwatch load(SharedPreferences prefs) {
        State state = State.values()[prefs.getInt("sw_state", State.RESET.ordinal())];
        if (state == State.RESET) {
            return RESET;
        }
        long startTime = prefs.getLong("sw_start_time", Long.MIN_VALUE);
        long wallClockTime = prefs.getLong("sw_wall_clock_time", Long.MIN_VALUE);
        long accumulatedTime = prefs.getLong("sw_accum_time", 0);
        // After a reboot the elapsed realtime starts again from zero; the wall clock then tells
        // how long the stopwatch has been running.
        if (state == State.RUNNING && SystemClock.elapsedRealtime() < startTime) {
            startTime = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - wallClockTime);
        }
        return new Stopwatch(state, startTime, wallClockTime, accumulatedTime);
    }

    public boolean isReset() {
        return state == State.RESET;
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    public long getTotalTime() {
        if (!isRunning()) {
            return accumulatedTime;
        }
        return accumulatedTime + Math.max(0, SystemClock.elapsedRealtime() - startTime);
    }

    public Stopwatch start() {
        if (isRunning()) {
            return this;
        }
        return new Stopwatch(State.RUNNING, SystemClock.elapsedRealtime(), System.currentTimeMillis(), accumulatedTime);
    }

    public Stopwatch pause() {
        if (!isRunning()) {
            return this;
        }
        return new Stopwatch(State.PAUSED, Long.MIN_VALUE, Long.MIN_VALUE, getTotalTime());
    }
}
