package unnamed;

public final class ItemHolder {
    /**
     * Null until assigned; the holder never sets it itself.
     */
    public TabbedClockBinding item;
}
