package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

/**
 * UI helpers: the user's font, text styling and the screen's form factor.
 */
public final class AlarmUtils {

    private AlarmUtils() {
    }

    /**
     * The typeface of the font file at fontPath, or null when no path is set or the file is gone,
     * so callers keep their default font.
     */
    public static Typeface getTypeface(String fontPath) {
        if (fontPath == null || fontPath.isEmpty() || !new File(fontPath).exists()) {
            return null;
        }
        return Typeface.createFromFile(fontPath);
    }

    /**
     * Sets the typeface on every TextView in the tree under view, including view itself.
     */
    public static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }

    /**
     * Input fields show their text in bold, keeping whatever typeface they already have.
     */
    public static void applyTextStyle(EditText editText) {
        editText.setTypeface(editText.getTypeface(), Typeface.BOLD);
    }

    /**
     * True on devices whose smallest width is at least 600dp.
     */
    public static boolean isTabletMode() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscapeMode() {
        return Resources.getSystem().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The accent colours for the day or night accent setting: {accent, text on it}. The default
     * setting "0" (and any other, until the settings area adds its palette) is the theme's primary.
     */
    public static int[] getAccentColors(android.content.Context context, boolean night, String accent, String nightAccent) {
        android.util.TypedValue value = new android.util.TypedValue();
        context.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true);
        int primary = value.data;
        context.getTheme().resolveAttribute(com.google.android.material.R.attr.colorOnPrimary, value, true);
        return new int[] {primary, value.data};
    }
}
