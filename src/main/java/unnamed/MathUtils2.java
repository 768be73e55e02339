/*
 * Two plain string concatenation helpers.
 */
package unnamed;

/**
 * String helper.
 */
public final class MathUtils2 {
    private MathUtils2() {
    }

    /**
     * A null argument becomes the text "null".
     */
    public static String joinStrings(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Throws NullPointerException if either argument is null, unlike joinStrings.
     */
    public static String concat(String first, String second) {
        return first.concat(second);
    }
}
