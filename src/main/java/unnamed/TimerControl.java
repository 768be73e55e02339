package unnamed;

/**
 * Controls a timer: running state, elapsed and start times, listener registration and an offset.
 */
public interface TimerControl {
    boolean isRunning();

    long getElapsed();

    boolean registerListener(PlaybackState listener);

    long getStartTime();

    void setOffset(long offset);
}
