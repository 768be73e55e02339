package unnamed;

import java.util.Arrays;
import androidx.media3.common.util.Assertions;

/** A queue with optimised memory allocation with exposing visibility to the time associated with the inserted element. */
public final class TimedQueue {

    /**
     * Always an Object[] after the no-arg constructor, with the same length as times; slot i of
     * both arrays holds one element. Both stay null after the int constructor until assigned.
     */
    public Object values;
    public Cloneable times;

    public int head;
    public int size;

    /**  Creates an empty queue having an initial capacity of 10. */
    public TimedQueue() {
        final int size = 10;
        times = new long[size];
        values = new Object[size];
    }

    /** Creates a queue without allocating its storage. */
    public TimedQueue(int unused) {}

    /**  Adds the specified value, along with its associated time, to the queue. */
    public final synchronized void add(final long time, final Object v) {
        if (size > 0) {
            // Slot of the newest element, wrapping past the end; e.g. head 8, size 3, length 10
            // gives (8 + 2) % 10 = 0.
            final int last = (head + size - 1) % ((Object[])values).length;
            // A time that is not after the last queued time discards all queued values.
            if (time <= ((long[])times)[last]) {
                // Old times are not zeroed; only slots within head..head+size are ever read.
                clear();
            }
        }

        // Must run before the index is computed, because growing changes the length and resets
        // head to 0.
        grow();

        final int index = (head + size) % ((Object[])values).length;
        ((long[])times)[index] = time;
        ((Object[])values)[index] = v;

        size++;
    }

    /**  Clears this queue from all elements and releases the associated resources. */
    public final synchronized void clear() {
        head = size = 0;
        Arrays.fill((Object[]) values, null);
    }

    /**
     * Increases the internal storage, if necessary, to ensure that this queue can hold at least the number of elements specified.
     *
     * This implementation grows the internal storage array by doubling its current capacity.
     */
    public final void grow() {
        final int oldLen = ((Object[])values).length;
        // Grows only when every slot is in use.
        if (size < oldLen) {
            return;
        }

        final int newLen = oldLen << 1;
        final long[] newTimes = new long[newLen];
        final Object[] newValues = new Object[newLen];

        // Unwraps the ring into order; e.g. length 10, head 7: slots 7..9 go to 0..2, then 0..6 to
        // 3..9.
        final int tailLen = oldLen - head;
        System.arraycopy((long[]) times, head, newTimes, 0, tailLen);
        System.arraycopy((Object[]) values, head, newValues, 0, tailLen);

        if (head > 0) {
            System.arraycopy((long[]) times, 0, newTimes, tailLen, head);
            System.arraycopy((Object[]) values, 0, newValues, tailLen, head);
        }

        times = newTimes;
        values = newValues;
        head = 0;
    }

    /**
     * Removes and returns the first value, or null if the queue is empty.
     */
    public final synchronized Object poll() {
        return size == 0 ? null : removeFirst();
    }

    /**
     * Removes all values placed before the given time (in ms), and returns the last value removed. If no
     * values are removed it returns null.
     */
    public final synchronized Object pollExpired(long timeNowMillis) {
        Object lastExpiredValue = null;
        // Comparing the difference with zero keeps the order right when times wrap past
        // Long.MAX_VALUE. A time equal to now counts as expired.
        while (size > 0 && (timeNowMillis - ((long[])times)[head] >= 0L)) {
            lastExpiredValue = removeFirst();
        }
        return lastExpiredValue;
    }

    /**
     * Not synchronized itself; poll and pollExpired call it under the lock. Requires a non-empty
     * queue.
     */
    public final Object removeFirst() {
        Assertions.checkState(size > 0);
        final Object val = ((Object[])values)[head];
        ((Object[])values)[head] = null;
        head = (head + 1) % ((Object[])values).length;
        size--;
        return val;
    }

    public final synchronized int size() {
        return size; // This is not very safe as it can change anytime.
    }
}
