/*
 * Holds one shared static array of twelve attribute resource ids.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] attributeIds = {16842948, 16842987, 16842993, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969328, 2130969700, 2130969782, 2130969797};
}
