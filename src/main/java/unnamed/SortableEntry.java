package unnamed;

public final class SortableEntry extends DefaultConfig implements Comparable {
    public long startTime;

    public SortableEntry(int flags) {
        super(flags);
    }

    /**
     * Entries without flag 4 sort first. Ties are ordered by ascending priority, then by ascending
     * startTime.
     */
    @Override
    public final int compareTo(Object o) {
        final SortableEntry other = (SortableEntry) o;
        if (hasFlag(4) != other.hasFlag(4)) {
            return hasFlag(4) ? 1 : -1;
        }
        // A zero priority difference falls through to the startTime comparison.
        long difference = priority - other.priority;
        if (difference == 0) {
            difference = startTime - other.startTime;
            return difference == 0 ? 0 : difference > 0 ? 1 : -1;
        }
        return difference > 0 ? 1 : -1;
    }
}
