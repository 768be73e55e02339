package unnamed;

/** Layout options of a list's rows. */
public final class ViewInfo {
    public boolean showName = true;
    public boolean hideName;
    /** 0 shows the timer's progress ring, 1 hides it. */
    public int displayOption;
}
