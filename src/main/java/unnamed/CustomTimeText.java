package unnamed;

/** The label of a custom-time button: "+ m:ss" or "- m:ss" and the same amount in words. */
public final class CustomTimeText {
    /** True when the set time is zero, so the button adds or removes nothing. */
    public final boolean zero;
    public final String text;
    public final String description;

    public CustomTimeText(boolean zero, String text, String description) {
        this.zero = zero;
        this.text = text;
        this.description = description;
    }
}
