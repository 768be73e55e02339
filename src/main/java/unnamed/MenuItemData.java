package unnamed;

/**
 * The party a math challenge reports to. kind says what target is: 5 is the AlarmActivity whose
 * alarm the challenge dismisses.
 */
public final class MenuItemData {
    public final Object target;
    public final byte kind;

    public MenuItemData(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
