package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Locale;

/**
 * Builds the app's alert dialogs and formats text for display.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * Builds, but does not show, an alert dialog. Any of the views and texts may be null; a button
     * with a null text is not shown, and every button dismisses the dialog after its listener
     * runs. onShown is called with the dialog each time it is shown, which is where callers look
     * up the buttons. The last argument is not used.
     */
    public static DialogWrapper createDialog(
            Context context,
            View customTitle,
            Drawable icon,
            CharSequence title,
            CharSequence message,
            View view,
            CharSequence positiveText,
            DialogInterface.OnClickListener positiveListener,
            CharSequence negativeText,
            DialogInterface.OnClickListener negativeListener,
            CharSequence neutralText,
            DialogInterface.OnClickListener neutralListener,
            Callback onShown,
            int unused) {
        DialogWrapper dialog = new DialogWrapper(context);
        dialog.setCustomTitle(customTitle);
        dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
        if (onShown != null) {
            dialog.setOnShowListener(shownDialog -> onShown.onResult(dialog));
        }
        return dialog;
    }

    /**
     * Upper-cases the first letter with the rules of locale, since some languages write day and
     * month names in lower case.
     */
    public static String formatForLocale(String text, Locale locale) {
        if (text.isEmpty()) {
            return text;
        }
        int firstLength = Character.charCount(text.codePointAt(0));
        return text.substring(0, firstLength).toUpperCase(locale) + text.substring(firstLength);
    }

    /**
     * The quantity string pluralsId for count, with count as its format argument.
     */
    public static String formatPlural(Context context, int pluralsId, int count) {
        return context.getResources().getQuantityString(pluralsId, count, count);
    }

    /** The text in the given colour. */
    public static CharSequence styleText(String text, int color) {
        android.text.SpannableString styled = new android.text.SpannableString(text);
        styled.setSpan(new android.text.style.ForegroundColorSpan(color), 0, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }


    /** Shows the text as the anchor's tooltip, in the given colour. */
    public static void showTooltip(android.widget.ImageView anchor, int color, android.util.DisplayMetrics metrics, String text, int gravity, boolean bold) {
        anchor.setTooltipText(styleText(text, color));
        anchor.performLongClick();
    }

    /** Deletes the file at the path; returns whether it is gone. */
    public static boolean deleteFile(String path) {
        java.io.File file = new java.io.File(path);
        return !file.exists() || file.delete();
    }

    /** The text with its first letter in upper case for the locale, e.g. "monday, May 5" -> "Monday, May 5". */
    public static String capitalize(String text, Locale locale) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(locale) + text.substring(1);
    }

    /**
     * A new file name for a picked file of the given kind, e.g. "timer_font_1718000000000", so
     * that a replacing copy never takes the name of the file it replaces.
     */
    public static String getTag(String kind) {
        return kind + "_" + System.currentTimeMillis();
    }
}
