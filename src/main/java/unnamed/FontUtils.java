package unnamed;

/** The user's font files. */
public final class FontUtils {

    private FontUtils() {
    }

    /**
     * Forgets the typeface of the font file at path. AlarmUtils.getTypeface reads the file each
     * time it is asked, so no typeface is kept in memory and there is nothing to drop.
     */
    public static void clearCachedTypeface(String path) {
    }
}
