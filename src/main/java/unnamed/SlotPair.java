package unnamed;

/**
 * Holds two final references; neither is null-checked.
 */
public final class SlotPair {
    public final v2 first;
    public final ClockVisibilityHelper second;

    public SlotPair(v2 first, ClockVisibilityHelper clockVisibilityHelper) {
        this.first = first;
        this.second = clockVisibilityHelper;
    }
}
