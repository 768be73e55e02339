package unnamed;

import android.text.InputFilter;

/** Input filters for a colour typed as hexadecimal digits, without the leading '#'. */
public final class HexInputFilters {

    /** Keeps only the hexadecimal digits of the typed text, in upper case. */
    private static final InputFilter HEX_DIGITS = (source, start, end, dest, dstart, dend) -> {
        final StringBuilder digits = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            final char c = source.charAt(i);
            if (Character.digit(c, 16) >= 0) {
                digits.append(Character.toUpperCase(c));
            }
        }
        return digits.toString();
    };

    /** For colours with an alpha part: up to eight digits, AARRGGBB. */
    public static final InputFilter[] alphaFilters = {HEX_DIGITS, new InputFilter.LengthFilter(8)};

    /** For opaque colours: up to six digits, RRGGBB. */
    public static final InputFilter[] opaqueFilters = {HEX_DIGITS, new InputFilter.LengthFilter(6)};

    private HexInputFilters() {
    }
}
