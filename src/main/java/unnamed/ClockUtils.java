/*
 * Static helpers for the clock's Android plumbing: choosing and applying the app language,
 * formatting durations and timeouts as localized text, driving vibration and haptics, building
 * pending intents, dialogs and flag emoji, and adjusting windows, keyboards and accessibility
 * nodes. The class holds no state, and the methods do not depend on one another being called in
 * any order. Several branch on the SDK level so that one call works on both old and new releases.
 * applyLanguage writes the AppCompat locale list that createLocalizedContext reads back first.
 * getVibrationPattern returns timings in the shape that vibrateWaveform takes.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.ext.SdkExtensions;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.best.deskclock.R;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Holds no fields; every member is static.
 */
public abstract class ClockUtils {

    public static void checkSdkExtension(final int i) {
        SdkExtensions.getExtensionVersion(i);
    }

    /**
     * Does nothing without a window; otherwise the compat controller makes the system bars visible
     * by whatever mechanism the API level supports.
     */
    public static void setupEdgeToEdge(Window window, View view) {
        if (window == null) {
            return;
        }
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, view);
        insetsController.show(WindowInsetsCompat.Type.systemBars());
    }

    public static Context createLocalizedContext(Context context, String localeTag) {

        // A per-app locale set through AppCompat wins over localeTag; the tag is only consulted
        // when that list is empty.
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();

        Locale currentLocale = null;

        if (appLocales.isEmpty()) {
            // A null tag, an empty tag and the system_language_code sentinel all leave
            // currentLocale null, so the context is returned unchanged below.
            if (localeTag != null && !"system_language_code".equals(localeTag) && !localeTag.isEmpty()) {
                currentLocale = Locale.forLanguageTag(localeTag);
            }
        } else {
            currentLocale = appLocales.get(0);
        }


        if (currentLocale == null) {
            return context;
        }

        String lang = currentLocale.getLanguage();
        // Map legacy ISO 639 language codes to their current equivalents.
        String modernLang = switch (lang) {
            case "in" -> "id";
            case "iw" -> "he";
            case "ji" -> "yi";
            default -> lang;
        };

        Locale modernLocale = currentLocale;
        // Only a remapped language triggers a rebuild; Builder.setLocale carries over region,
        // script and variant first, so a locale with language iw and region IL comes out with he
        // and IL.
        if (!modernLang.equals(lang)) {
            modernLocale = new Locale.Builder()
                    .setLocale(currentLocale)
                    .setLanguage(modernLang)
                    .build();
        }

        // Works on a copy so the original resources keep their configuration; the new context
        // differs only in its locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());

        config.setLocale(modernLocale);

        return context.createConfigurationContext(config);
    }

    public static void applyLanguage(String selectedLanguageTag, boolean isSystemDefault) {
        LocaleListCompat localeList;

        // isSystemDefault takes precedence over any tag; both it and the sentinel tag store an
        // empty list, which AppCompat treats as following the system locales.
        if (isSystemDefault) {
            localeList = LocaleListCompat.getEmptyLocaleList();
        } else if ("system_language_code".equals(selectedLanguageTag)) {
            localeList = LocaleListCompat.getEmptyLocaleList();
        } else {
            // forLanguageTags splits on commas, so a tag list such as "fr,de" becomes an ordered
            // preference list.
            localeList = LocaleListCompat.forLanguageTags(selectedLanguageTag);
        }
        AppCompatDelegate.setApplicationLocales(localeList);
    }

    public static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        LocaleListCompat localeListCompat;


        // API 24 and up expose the full locale list; older releases only have the single
        // configuration locale.
        if (Build.VERSION.SDK_INT >= 24) {
            localeListCompat = LocaleListCompat.wrap(configuration.getLocales());
        } else {
            localeListCompat = LocaleListCompat.create(configuration.locale);
        }

        Locale languageLocal = localeListCompat.get(0);
        // Falls back to the JVM default when the list yields no first entry.
        if (languageLocal == null) {
            languageLocal = Locale.getDefault();
        }
        return languageLocal;
    }

    public static void performHapticFeedback(int hapticFeedbackType, View view, boolean hapticFeedbackEnabled) {
        // Silently skipped when haptics are off or there is no view.
        if (view != null && hapticFeedbackEnabled) {
            view.performHapticFeedback(hapticFeedbackType);
        }
    }

    public static String formatDuration(Context context, long milliseconds) {

        // Worked example: 3,725,000 ms gives 5 s, 2 min and 1 h; hours are not wrapped, so
        // 90,000,000 ms gives 25 h. The int products 60,000 and 3,600,000 fit in an int before the
        // division widens to long.
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long hours = (milliseconds / (1000 * 60 * 60));

        StringBuilder timerString = new StringBuilder();
        // Each unit is appended only when non-zero, with a space before it unless it comes first;
        // 3,600,000 ms yields the hours part alone.
        if (hours > 0) {
            timerString.append(hours).append(context.getString(R.string.hours_label));
        }
        if (minutes > 0) {
            if (timerString.length() > 0) {
                timerString.append(" ");
            }
            timerString.append(minutes).append(context.getString(R.string.minutes_label));
        }
        if (seconds > 0) {
            if (timerString.length() > 0) {
                timerString.append(" ");
            }
            timerString.append(seconds).append(context.getString(R.string.seconds_label));
        }
        // Input under one second, zero or negative leaves the builder empty, so the result falls
        // back to a zero-seconds reading.
        if (timerString.length() == 0) {
            timerString.append("0").append(context.getString(R.string.seconds_label));
        }
        // The assembled text is substituted into the timer_label_default format string.
        return context.getString(R.string.timer_label_default, timerString.toString());
    }

    public static String formatSilenceTimeout(Context context, int s) {
        // Two sentinels are checked first: -1 for never, and -2 for stopping at the end of the
        // ringtone.
        if (s == -1) {
            return context.getString(R.string.label_never);
        }
        if (s == -2) {
            return context.getString(R.string.auto_silence_end_of_ringtone);
        }

        // Example: 90 splits into 1 minute and 30 seconds, giving the plural minutes text, a space
        // and "30" with the seconds label; 120 gives the minutes text alone, and 45 only the
        // seconds text.
        int min = s / 60;
        int sec = s % 60;

        String secF = sec + " " + context.getString(R.string.seconds_label);
        if (min > 0) {
            // min is passed both as the quantity that picks the plural form and as its format
            // argument.
            String minF = context.getResources().getQuantityString(R.plurals.minutes_short, min, min);
            if (sec > 0) {
                return minF + " " + secF;
            }
            return minF;
        }
        return secF;
    }

    public static String formatOffableDuration(Context context, int s) {
        // Zero is the off state here, in place of formatSilenceTimeout's negative sentinels; other
        // values split exactly as they do there.
        if (s == 0) {
            return context.getString(R.string.label_off);
        }

        int min = s / 60;
        int sec = s % 60;

        String secF = sec + " " + context.getString(R.string.seconds_label);
        if (min > 0) {
            String minF = context.getResources().getQuantityString(R.plurals.minutes_short, min, min);
            if (sec > 0) {
                return minF + " " + secF;
            }
            return minF;
        }
        return secF;
    }

    public static void addFragment(FragmentManager supportFragmentManager, DialogFragment fragment, String tag) {
        if (supportFragmentManager == null) {
            return;
        }
        // A destroyed manager is left alone, since it can no longer run transactions.
        if (!supportFragmentManager.isDestroyed()) {
            // Flushing pending transactions first makes a dialog shown moments ago visible to
            // findFragmentByTag, so two rapid calls with one tag add only one dialog.
            supportFragmentManager.executePendingTransactions();
            if (supportFragmentManager.findFragmentByTag(tag) == null) {

                FragmentTransaction transaction = supportFragmentManager.beginTransaction();

                transaction.setReorderingAllowed(true);
                // show adds the fragment to this transaction and commits it.
                fragment.show(transaction, tag);

            }
        }
    }

    /**
     * The amplitude argument goes into the repeat position of both vibrate(long[], int, ...) and
     * createWaveform(long[], int): -1 plays the pattern once, and an index into timings loops from
     * that entry.
     */
    public static void vibrateWaveform(Vibrator vibrator, long[] timings, int amplitude) {
        if (vibrator == null) {
            return;
        }
        // There are three paths: before API 26 the legacy pattern call, from 26 a VibrationEffect
        // with audio attributes, and from 33 the effect with VibrationAttributes.
        if (!ViewUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            vibrator.vibrate(timings, amplitude, new AudioAttributes.Builder()
                    .setContentType(4)
                    .setUsage(4).build());
            return;
        }
        // createWaveform reads timings as alternating off and on durations, starting with an off
        // delay.
        VibrationEffect effect = VibrationEffect.createWaveform(timings, amplitude);
        if (ViewUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            vibrator.vibrate(effect, new VibrationAttributes.Builder()
                    .setUsage(17)
                    .build());
        } else {
            vibrator.vibrate(effect, new AudioAttributes.Builder()
                    .setContentType(4)
                    .setUsage(4).build());
        }
    }

    public static void vibrateOneShot(Context context, boolean enabled) {
        if (enabled) {
            context = context.getApplicationContext();
            Vibrator v = context.getSystemService(Vibrator.class);
            // A missing vibrator service means no vibration and no error.
            if (v != null) {

                long milliseconds = (long) 300;
                // Uses the same three API paths as vibrateWaveform, for one fixed 300 ms pulse.
                if (!ViewUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
                    v.vibrate(milliseconds, new AudioAttributes.Builder()
                            .setContentType(4)
                            .setUsage(4).build());
                    return;
                }
                // -1 is VibrationEffect.DEFAULT_AMPLITUDE, which leaves the strength to the
                // device.
                VibrationEffect effect = VibrationEffect.createOneShot(milliseconds, -1);
                if (ViewUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
                    v.vibrate(effect, new VibrationAttributes.Builder()
                            .setUsage(17)
                            .build());
                } else {
                    v.vibrate(effect, new AudioAttributes.Builder()
                            .setContentType(4)
                            .setUsage(4).build());
                }
            }
        }
    }

    public static long[] getVibrationPattern(String vibrationPatternType) {
        // Unknown names fall back to an even 500/500 pattern, and a null name throws
        // NullPointerException from the string switch. Read as waveform timings, heartbeat waits
        // 100 ms, buzzes 100 ms, pauses 300 ms, buzzes 100 ms, then pauses 600 ms.
        return switch (vibrationPatternType) {
            case "strong" -> new long[]{500, 1000};
            case "soft" -> new long[]{500, 200, 500};
            case "heartbeat" -> new long[]{100, 100, 300, 100, 600};
            case "tick_tock" -> new long[]{300, 150, 300, 150};
            case "escalating" ->
                    new long[]{500, 200, 300, 400, 500, 600, 700, 800, 900, 1000};
            default -> new long[]{500, 500};
        };
    }

    public static PendingIntent getActivityPendingIntent(Context context, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means that intents equal under filterEquals
        // share one PendingIntent, with the newest extras replacing the old.
        // FLAG_ACTIVITY_NEW_TASK is added to the caller's own intent, because an activity started
        // from a non-activity context requires it.
        return PendingIntent.getActivity(context, 0, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getServicePendingIntent(Context context, Intent intent) {
        // Follows the same request code and flag rules as the activity variant, without the task
        // flag.
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static Icon createAdaptiveIcon(Uri imageUri) {
        return Icon.createWithAdaptiveBitmapContentUri(imageUri);
    }

    public static Context getProtectedContext(Context context) {
        // From API 24 the device-protected storage context lets data be read before the user
        // unlocks the device; older releases get the context back unchanged.
        if (ViewUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            context = context.createDeviceProtectedStorageContext();
        }
        return context;
    }

    public static DialogWrapper createInfoDialog(
            Context context,
            boolean isAlarm,
            DialogAction apply) {

        final String text = context.getString(R.string.keep_android_open_message_italic) +
                context.getString(R.string.keep_android_open_message);

        // Html.fromHtml with a mode flag exists only from API 24; older releases use the
        // single-argument form.
        Spanned styledText = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text);

        DialogWrapper dialog = DialogFactory.createDialog(
                context,
                null,
                ResourceHelper.getDrawable(context, R.drawable.ic_about_article),
                context.getString(R.string.keep_android_open_title),
                styledText,
                null,
                context.getString(android.R.string.ok),
                new ClickHandler(apply, (byte) 12),
                context.getString(R.string.keep_android_open_more_info_button),
                null,
                context.getString(R.string.keep_android_open_solution_button),
                null,
                new OnDismissHandler(context, (byte) 15),
                1);
        dialog.setCancelable(isAlarm);
        return dialog;
    }

    public static void assertMainThread() {
        // A thread with no Looper has a null myLooper(), which also counts as being off the main
        // thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalAccessError("May only call from main thread.");
        }
    }

    public static void assertNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalAccessError("May not call from main thread.");
        }
    }

    public static String stripAccents(String text) {
        // NFD splits a letter such as é into a base e plus a combining accent, and \p{M} then
        // strips the accent, so é becomes e.
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        String noDiacritics = normalized.replaceAll("\\p{M}+", "");
        return noDiacritics.replaceAll("[ -.']", "");
    }

    public static void setDecorFitsSystemWindowsCompat(Window window, boolean enabled) {
        View decorView = window.getDecorView();
        // The legacy SYSTEM_UI_FLAG_LAYOUT_STABLE flag is cleared when the decor fits system
        // windows and set when it does not. After that, the Window call available from API 30 is
        // applied.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(enabled ?
                systemUiVisibility & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE :
                systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setDecorFitsSystemWindows(enabled);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    public static void setStateDescriptionText(AccessibilityNodeInfo info, CharSequence stateDescription) {
        info.setStateDescription(stateDescription);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo info) {
        return info.getStateDescription();
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text) {
        // An offset of 0 marks the text as starting at the beginning of the editor's content.
        editorInfo.setInitialSurroundingSubText(text, 0);
    }

    public static String getFlagEmoji(String timeZoneId) {
        // Etc/GMT+12 is mapped straight to UM rather than looked up. Before API 24 there is no ICU
        // lookup, so every other zone gets the globe.
        if ("Etc/GMT+12".equals(timeZoneId)) {
            timeZoneId = "UM";
        } else {
            timeZoneId = ViewUtils.isSdkAtLeast(Build.VERSION_CODES.N)
                    ? android.icu.util.TimeZone.getRegion(timeZoneId) : null;
        }
        // Falls back to a globe emoji when no valid two-letter region is known.
        if (timeZoneId == null
                || timeZoneId.length() != 2
                || timeZoneId.equals("ZZ")
                || !timeZoneId.matches("^[A-Z]{2}$")) {
            return "\ud83c\udf10";
        }
        // Each letter maps to its regional indicator symbol; together they form the flag.
        return new String(Character.toChars(127397 + Character.codePointAt(timeZoneId, 0)))
                + new String(Character.toChars(127397 + Character.codePointAt(timeZoneId, 1)));
    }

    /** Gives the view focus's window the soft keyboard for the view. */
    public static void showSoftKeyboard(Window window, View view) {
        // The compat controller requests the ime inset type, which shows the soft keyboard for the
        // view's window.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        controller.show(WindowInsetsCompat.Type.ime());
    }

    /**
     * Shows the checked state on a recycled switch. Mode 1 binds a row: the switch jumps to the
     * state with no animation, as a fresh view would show it.
     */
    public static void bindCheckedState(int mode, android.widget.CompoundButton button, boolean checked) {
        // The button is written only when its state differs from the one wanted.
        if (button.isChecked() != checked) {
            button.setChecked(checked);
        }
        // Other modes keep the animated transition.
        if (mode == 1) {
            button.jumpDrawablesToCurrentState();
        }
    }

    /** Throws unless called on the main thread. */
    public static void checkMainThread() {
        // Throws IllegalStateException, not assertMainThread's IllegalAccessError, so a handler
        // that catches one type misses the other.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
