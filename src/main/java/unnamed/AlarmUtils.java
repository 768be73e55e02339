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

    /** Drawables built once and shared, by key. */
    public static final java.util.HashMap cache = new java.util.HashMap();

    /**
     * The card of one row in a group of count rows (index 0 is the top): large corners on the
     * group's outer ends, small ones inside.
     */
    public static android.graphics.drawable.Drawable createGroupedBackground(android.content.Context context, android.util.DisplayMetrics metrics,
            boolean isTablet, int columns, int rows, int index, int count, boolean selected, Integer color) {
        float large = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 18, metrics);
        float small = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        float top = count == 1 || index == 0 ? large : small;
        float bottom = count == 1 || index == count - 1 ? large : small;
        android.graphics.drawable.GradientDrawable card = new android.graphics.drawable.GradientDrawable();
        card.setCornerRadii(new float[] {top, top, top, top, bottom, bottom, bottom, bottom});
        card.setColor(color != null ? color : cardColor(context));
        return card;
    }

    /** The card of a row shown on its own. */
    public static android.graphics.drawable.Drawable createSingleBackground(android.content.Context context, android.util.DisplayMetrics metrics,
            boolean isTablet, int columns, int rows) {
        return createGroupedBackground(context, metrics, isTablet, columns, rows, 0, 1, false, null);
    }

    /** A rounded background of the given colour. */
    public static android.graphics.drawable.Drawable createBackground(android.util.DisplayMetrics metrics, int color) {
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setCornerRadius(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 20, metrics));
        background.setColor(color);
        return background;
    }

    public static android.graphics.drawable.Drawable createBackground(android.content.Context context, int color) {
        return createBackground(context.getResources().getDisplayMetrics(), color);
    }

    /** The background with a ripple for taps. */
    public static android.graphics.drawable.Drawable toDrawable(android.content.Context context, android.graphics.drawable.Drawable background) {
        Integer ripple = ViewUtils.resolveThemeColor(context, android.R.attr.colorControlHighlight);
        return new android.graphics.drawable.RippleDrawable(android.content.res.ColorStateList.valueOf(ripple != null ? ripple : 0x33000000),
                background, null);
    }

    private static int cardColor(android.content.Context context) {
        Integer color = ViewUtils.resolveThemeColor(context, com.google.android.material.R.attr.colorSurfaceContainer);
        return color != null ? color : 0xFFEEEEEE;
    }

    /** Search fields show their text at 16sp, in one line. */
    public static void applySearchTextStyle(TextView textView) {
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
    }

    /** Whether the screen is at least 600 dp wide, where widgets are laid out for a wide screen. */
    public static boolean isWide() {
        return android.content.res.Resources.getSystem().getConfiguration().screenWidthDp >= 600;
    }

    /** Whether the device is a tablet (smallest width at least 600 dp). */
    public static boolean isTablet() {
        return isTabletMode();
    }

    /**
     * True in landscape, where a resized dialog would leave too little room above the keyboard,
     * so dialogs pan instead.
     */
    public static boolean forcesAdjustPan() {
        return isLandscapeMode();
    }

    /** True where the window insets report the keyboard so a dialog window can resize for it (API 30+). */
    public static boolean canResizeForKeyboard() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
    }

    /** Whether the resources are in night mode. */
    public static boolean isNightMode(android.content.res.Resources resources) {
        return (resources.getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The theme in force: "amoled" when night mode is on with the AMOLED dark mode ("1"),
     * otherwise the theme setting. The accent does not change the background.
     */
    public static String getThemeValue(android.content.Context context, String theme, String darkMode, String accent) {
        return isNightMode(context.getResources()) && "1".equals(darkMode) ? "amoled" : theme;
    }

    /** The background colour of the theme: black for "amoled", else the window background. */
    public static int getThemeBackgroundColor(android.content.Context context, String themeValue) {
        return "amoled".equals(themeValue) ? android.graphics.Color.BLACK
                : ViewUtils.resolveColorOrDefault(context, android.R.attr.colorBackground, android.graphics.Color.WHITE);
    }

    /** Starts the activity; the launch setting "1" opens it without an animation. */
    public static void launchActivity(android.content.Context context, android.content.Intent intent, String launchSetting) {
        if ("1".equals(launchSetting)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }

    /** An input field of a dialog in the app's style: its text in bold. */
    public static void styleEditText(EditText editText) {
        applyTextStyle(editText);
    }
}
