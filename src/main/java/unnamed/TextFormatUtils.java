package unnamed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

/**
 * Time patterns (of android.text.format.DateFormat) for the rows' TextTime.
 */
public final class TextFormatUtils {

    private TextFormatUtils() {
    }

    /**
     * The 12 hour pattern; the AM/PM mark is drawn at amPmRatio of the text size, in the given
     * typeface and style, and placed before the time when amPmFirst.
     */
    public static CharSequence buildStyledText(boolean amPmFirst, float amPmRatio, Typeface amPmTypeface, int amPmStyle, boolean uppercase) {
        String pattern = amPmFirst ? "a h:mm" : "h:mm a";
        SpannableString text = new SpannableString(pattern);
        int start = pattern.indexOf('a');
        int end = start + 1;
        text.setSpan(new RelativeSizeSpan(amPmRatio), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new StyleSpan(amPmStyle), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (amPmTypeface != null) {
            text.setSpan(new TypefaceSpan(amPmTypeface), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return text;
    }

    /** The 24 hour pattern, with a leading zero on the hour when asked. */
    public static String buildPlainText(boolean leadingZero, boolean includeSeconds) {
        String pattern = leadingZero ? "HH:mm" : "H:mm";
        return includeSeconds ? pattern + ":ss" : pattern;
    }
}
