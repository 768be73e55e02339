package unnamed;

/** Waits for a font and hands it to its target text view. */
public final class FontRequestCallback {
    public final Object target;

    public FontRequestCallback(Object target) {
        this.target = target;
    }
}
