package unnamed;

/** One row of the ringtone picker's list. */
public abstract class RingtoneListItem {

    /** The adapter's view type of this row. */
    public abstract int getViewType();
}
