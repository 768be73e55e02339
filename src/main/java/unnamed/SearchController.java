package unnamed;

/**
 * The dropdown end icon of a text field (the copied dropdown-menu icon): FocusChangeListener type
 * 7 records the field's focus, refreshes the icon and closes the dropdown on focus loss.
 */
public abstract class SearchController {
    /** Whether the field has focus. */
    public boolean hasFocus;
    /** Whether the dropdown was asked to open. */
    public boolean activeRequested;

    /** Updates the icon from the current state. */
    public abstract void refresh();

    /** Checks or unchecks the icon, i.e. marks the dropdown open or closed. */
    public abstract void setActive(boolean active);

    /** Whether the dropdown was touched open within the last 300 ms (TouchHandler's default mode). */
    public boolean dropdownPopupDirty;
    /** Uptime of the last release on the field. */
    public long dropdownPopupActivatedAt;

    /** Shows the dropdown when hidden, hides it when shown. */
    public abstract void reset();
}
