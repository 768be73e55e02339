package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import com.best.deskclock.uicomponents.AnalogClock;

import java.util.Locale;

/**
 * Styling helpers for the app's screens and clocks.
 */
public abstract class ClockStyler {

    /**
     * The bold typeface for titles: the user's font file in bold, or the default bold font.
     */
    public static Typeface createPrimaryTypeface(String fontPath) {
        Typeface custom = AlarmUtils.getTypeface(fontPath);
        return custom == null ? Typeface.DEFAULT_BOLD : Typeface.create(custom, Typeface.BOLD);
    }

    /**
     * The regular typeface for body text: the user's font file, or the default font.
     */
    public static Typeface createSecondaryTypeface(String fontPath) {
        Typeface custom = AlarmUtils.getTypeface(fontPath);
        return custom == null ? Typeface.DEFAULT : custom;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * True for screens of the large or extra-large size class.
     */
    public static boolean isLargeScreen() {
        return (Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet() {
        return AlarmUtils.isTabletMode();
    }

    public static boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The typeface of icon glyphs. It ignores the user's font so the glyph always renders.
     */
    public static Typeface getIconTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /**
     * Style 3 is the digital clock; every other style shows the analog clock.
     */
    public static void updateClockVisibility(View digitalClock, View analogClock, int clockStyle) {
        digitalClock.setVisibility(clockStyle == 3 ? View.VISIBLE : View.GONE);
        analogClock.setVisibility(clockStyle == 3 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets both clock formats. In 12-hour mode the AM/PM marker is scaled by amPmRatio (0 hides
     * it) and drawn in amPmStyle, and in amPmTypeface when one is given (Android 9 and later). The
     * last flag is accepted but has no effect.
     */
    public static void applyDigitalStyle(TextClock clock, boolean includeSeconds, float amPmRatio,
            Typeface amPmTypeface, int amPmStyle, boolean unused) {
        clock.setFormat12Hour(formatClock12(includeSeconds, amPmRatio, amPmTypeface, amPmStyle, unused));
        clock.setFormat24Hour(includeSeconds ? "H:mm:ss" : "H:mm");
    }

    /**
     * Makes the analog clock a square whose side is sizePercent percent of the shorter screen
     * side. The flag is accepted but has no effect.
     */
    public static void setAnalogClockSize(View analogClock, DisplayMetrics displayMetrics, int sizePercent,
            boolean unused) {
        int size = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * sizePercent / 100;
        ViewGroup.LayoutParams params = analogClock.getLayoutParams();
        params.width = size;
        params.height = size;
        analogClock.setLayoutParams(params);
    }

    /**
     * The hands and dial are set by AnalogClock.configure; this only turns the second hand on or
     * off, for every analog style.
     */
    public static void applyAnalogStyle(int clockStyle, AnalogClock analogClock, boolean displaySeconds) {
        analogClock.enableSeconds(displaySeconds);
    }

    /** A toast's view in the app's style: the accent colours {background, text} and the font. */
    public static View createToastView(Context context, int[] colors, Typeface typeface, String text) {
        android.widget.TextView view = new android.widget.TextView(context);
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(colors[0]);
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(24 * density);
        view.setBackground(background);
        view.setTextColor(colors[1]);
        view.setTypeface(typeface);
        int padding = (int) (12 * density);
        view.setPadding(2 * padding, padding, 2 * padding, padding);
        view.setText(text);
        return view;
    }

    /**
     * applyDigitalStyle with the AM/PM marker in the clock's own font, and the clock's text size
     * set to textSize sp.
     */
    public static void styleClock(TextClock clock, boolean includeSeconds, float amPmRatio, float textSize,
            int amPmStyle, boolean unused) {
        applyDigitalStyle(clock, includeSeconds, amPmRatio, null, amPmStyle, unused);
        clock.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /** Sets the typeface on the toolbar's title and subtitle views. */
    public static void styleToolbar(com.google.android.material.appbar.MaterialToolbar toolbar, Typeface typeface,
            DisplayMetrics displayMetrics) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.TextView) {
                ((android.widget.TextView) child).setTypeface(typeface);
            }
        }
    }

    /** The 24-hour clock format, with seconds when asked. The flag is accepted but has no effect. */
    public static CharSequence formatClock24(boolean includeSeconds, boolean unused) {
        return includeSeconds ? "H:mm:ss" : "H:mm";
    }

    /**
     * The 12-hour clock format, with seconds when asked, and the AM/PM marker scaled by amPmRatio
     * (0 hides it), drawn in amPmStyle and in amPmTypeface when one is given. The flag is accepted
     * but has no effect.
     */
    public static CharSequence formatClock12(boolean includeSeconds, float amPmRatio, Typeface amPmTypeface,
            int amPmStyle, boolean unused) {
        SpannableStringBuilder format12 = new SpannableStringBuilder(includeSeconds ? "h:mm:ss" : "h:mm");
        int start = format12.length();
        format12.append(" a");
        format12.setSpan(new RelativeSizeSpan(amPmRatio), start, format12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        format12.setSpan(new StyleSpan(amPmStyle), start, format12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (amPmTypeface != null && ViewUtils.isSdkAtLeast(28)) {
            format12.setSpan(new TypefaceSpan(amPmTypeface), start, format12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return format12;
    }

    /**
     * Shows a long toast in the app's style: the message on the given accent colour, in a text
     * colour that reads on it, in the given font (null for the default one).
     */
    public static void showToast(Context context, int color, Typeface typeface, int messageRes) {
        int textColor = androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5
                ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
        View view = createToastView(context, new int[]{color, textColor}, typeface, context.getString(messageRes));
        android.widget.Toast toast = new android.widget.Toast(context);
        toast.setDuration(android.widget.Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /** Called with the view of a fragment or dialog of the screen it watches; nothing by default. */
    public void handleView(View view) {
    }

    /** Called with each fragment that attaches to the screen it watches; nothing by default. */
    public void handleFragment(androidx.fragment.app.Fragment fragment) {
    }
}
