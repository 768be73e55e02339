package unnamed;

import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.best.deskclock.DeskClockApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Typed getters for the app's settings. Each one reads a single key of the default preferences.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /**
     * The path of the font file chosen for the whole app, or null while the default font is used.
     */
    public static String getFontPreference(SharedPreferences prefs) {
        return prefs.getString("key_general_font", null);
    }

    /**
     * The app language as a language tag; "system_language_code" means the system language.
     */
    public static String getLanguage(SharedPreferences prefs) {
        return prefs.getString("key_language", "system_language_code");
    }

    /**
     * A stored choice wins; without one the system's 24-hour setting is followed.
     */
    public static boolean is24HourFormat(SharedPreferences prefs) {
        return prefs.getBoolean("key_24_hour_format",
                DateFormat.is24HourFormat(DeskClockApplication.appContext));
    }

    public static boolean showSeconds(SharedPreferences prefs) {
        return prefs.getBoolean("key_display_clock_seconds", false);
    }

    /**
     * The first day of the week as a Calendar day number in text ("1" is Sunday, "2" Monday).
     * Without a stored value the locale's first day is returned.
     */
    public static String getFirstDayOfWeek(SharedPreferences prefs) {
        return prefs.getString("key_week_start",
                String.valueOf(Calendar.getInstance().getFirstDayOfWeek()));
    }

    /** The tabs shown on the main screen, as "alarm", "clock", "timer" and "stopwatch"; all of them at first. */
    public static Set<String> getVisibleTabs(SharedPreferences prefs) {
        return prefs.getStringSet("key_tab_visibility", new HashSet<>(Arrays.asList("alarm", "clock", "timer", "stopwatch")));
    }

    public static boolean isAccessible(SharedPreferences prefs) {
        return prefs.getBoolean("key_accessibility_mode", false);
    }

    /** Whether the app shows its night colours (the night mode applied from the settings). */
    public static boolean getNightMode(SharedPreferences prefs) {
        return androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;
    }

    /** Whether an every-day alarm lists its days from its next day on (per alarm). */
    public static boolean isNextDayShown(SharedPreferences prefs, long alarmId) {
        return prefs.getBoolean("key_show_next_day_" + alarmId, false);
    }

    /** The ringtone of new alarms: the chosen default, or the system alarm sound. */
    public static android.net.Uri getDefaultAlert(SharedPreferences prefs) {
        String uri = prefs.getString("key_default_alarm_ringtone", null);
        return uri != null ? android.net.Uri.parse(uri) : android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI;
    }

    /** The missed-alarm repeat limit that new alarms take: 3 until one is chosen, -1 for indefinitely. */
    public static int getRepeatLimit(SharedPreferences prefs) {
        return prefs.getInt("key_alarm_repeat_limit", 3);
    }

    public static int getDismissAction(SharedPreferences prefs) {
        return prefs.getInt("key_alarm_dismiss_action", 0);
    }

    public static int getSnoozeAction(SharedPreferences prefs) {
        return prefs.getInt("key_alarm_snooze_action", 0);
    }

    /**
     * The style of the Clock tab's clocks, key_clock_style: "digital" (the default) gives 3, the
     * digital clock; "analog" gives 1, the analog clock.
     */
    public static int getClockStyle(SharedPreferences prefs) {
        return "analog".equals(prefs.getString("key_clock_style", "digital")) ? 1 : 3;
    }

    /** The font colour of the alarm screen; 0, as a new alarm stores, is the theme colour. */
    public static int getAlarmFontColor(SharedPreferences prefs) {
        return prefs.getInt("key_alarm_font_color", 0);
    }

    /** Sets the typeface on each of the root's views with the given ids that is a TextView. */
    public static void applyTypeface(android.view.View root, android.graphics.Typeface typeface, int... ids) {
        for (int id : ids) {
            android.view.View view = root.findViewById(id);
            if (view instanceof android.widget.TextView) {
                ((android.widget.TextView) view).setTypeface(typeface);
            }
        }
    }

    /** The main screen's enabled items, the same as its visible tabs ("alarm", "clock", "timer", "stopwatch"). */
    public static Set<String> getEnabledItems(SharedPreferences prefs) {
        return getVisibleTabs(prefs);
    }

    /**
     * Whether cities are stored in an older form than key_selected_cities. This version of the
     * app keeps its cities only under key_selected_cities, so there are none.
     */
    public static boolean hasOldCities(android.content.Context context, SharedPreferences prefs) {
        return false;
    }

    /** The time picker style: "analog" (clock face, the default), "text" (keyboard) or "spinner". */
    public static String getTimePickerStyle(SharedPreferences prefs) {
        return prefs.getString("key_material_time_picker_style", "analog");
    }

    /** The path of the ringing screen's background image, or null when none is stored. */
    public static String getAlarmBackgroundImage(SharedPreferences prefs) {
        return prefs.getString("key_alarm_background_image", null);
    }

    /** The app theme: "0" follows the system. */
    public static String getThemeSetting(SharedPreferences prefs) {
        return prefs.getString("key_theme", "0");
    }

    /** The night-mode setting: "0" follows the system. */
    public static String getNightModeSetting(SharedPreferences prefs) {
        return prefs.getString("key_night_mode", "0");
    }

    /** The accent colour setting. */
    public static String getAccentColorSetting(SharedPreferences prefs) {
        return prefs.getString("key_accent_color", "0");
    }

    /** The dark mode: "0" default dark, "1" AMOLED (black). */
    public static String getDarkMode(SharedPreferences prefs) {
        return prefs.getString("key_dark_mode", "0");
    }

    /** How activities are opened: "0" with the usual animation, "1" without one. */
    public static String getActivityLaunchSetting(SharedPreferences prefs) {
        return prefs.getString("key_activity_launch", "0");
    }

    /** Whether a ringing alarm's sound goes to an external audio device (headphones, Bluetooth) once one is connected. */
    public static boolean isAutoRoutingEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("key_auto_routing_to_external_audio_device", false);
    }
}
