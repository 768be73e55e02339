package unnamed;

/**
 * An end icon of a text field whose visibility follows the field (the copied clear-text icon):
 * FocusChangeListener type 5 recomputes and applies its state on every focus change.
 */
public abstract class StateHolder {
    /** Whether the icon should show now. */
    public abstract boolean computeState();

    /** Shows or hides the icon. */
    public abstract void applyState(boolean visible);
}
