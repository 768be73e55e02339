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

    /** A rounded rectangle of the given colour, with corners of 12 dp. */
    public static android.graphics.drawable.Drawable createBackground(android.util.DisplayMetrics displayMetrics, int color) {
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics));
        return background;
    }
}
