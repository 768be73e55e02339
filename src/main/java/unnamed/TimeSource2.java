package unnamed;

public interface TimeSource2 {
    boolean isRunning();

    boolean isEnabled();

    /**
     * Builds a snapshot for the given elapsed-time reading.
     */
    ClockSnapshot snapshotAt(long currentElapsedTime);

    long getOffset();
}
