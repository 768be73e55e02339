package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;

import com.best.deskclock.DeskClockApplication;

/**
 * The screensaver's settings, read once when its clock is bound (ViewUtils.bindClockScreensaver).
 */
public final class ClockConfig {
    /** Path of the background image file, or null for none. */
    public String backgroundImage;
    /** 3 is the digital clock; 0 to 2 are analog styles (2 keeps its own colours). */
    public int clockStyle;
    public int hourHandSetting;
    public int minuteHandSetting;
    public int secondHandSetting;
    public int dialSetting;
    public int analogClockSize;
    public Typeface typeface;
    public boolean digitalItalic;
    public boolean displaySeconds;
    /** Digital clock text size in sp. */
    public int digitalTextSize;
    /** Brightness 0 to 100. */
    public int dimPercent;
    /** Tint colours; null leaves the view's own colour. */
    public Integer clockColor;
    public Integer dateColor;
    public Integer nextAlarmColor;
    public boolean batteryVisible;
    public boolean batteryBold;
    public boolean batteryItalic;
    public boolean dateBold;
    public boolean dateItalic;
    public boolean nextAlarmBold;
    public boolean nextAlarmItalic;
    /** Colour of the battery level and its icon. */
    public int batteryColor;

    /**
     * The settings the screensaver's settings screen stores, each with its default: a digital
     * clock without seconds in white, at 40% brightness, with the battery level shown.
     */
    public static ClockConfig fromPreferences(Context context) {
        SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
        ClockConfig config = new ClockConfig();
        config.backgroundImage = prefs.getString("key_screensaver_background_image", null);
        config.clockStyle = "analog".equals(prefs.getString("key_screensaver_clock_style", "digital")) ? 0 : 3;
        config.hourHandSetting = Color.WHITE;
        config.minuteHandSetting = Color.WHITE;
        config.secondHandSetting = Color.RED;
        config.dialSetting = Color.WHITE;
        config.analogClockSize = prefs.getInt("key_screensaver_analog_clock_size", 60);
        config.typeface = AlarmUtils.getTypeface(prefs.getString("key_screensaver_digital_clock_font", null));
        config.digitalItalic = prefs.getBoolean("key_screensaver_digital_clock_italic", false);
        config.displaySeconds = prefs.getBoolean("key_screensaver_display_seconds", false);
        config.digitalTextSize = prefs.getInt("key_screensaver_digital_clock_font_size", 70);
        config.dimPercent = prefs.getInt("key_screensaver_brightness", 40);
        config.clockColor = prefs.getInt("key_screensaver_clock_color_picker", Color.WHITE);
        config.dateColor = prefs.getInt("key_screensaver_date_color_picker", Color.WHITE);
        config.nextAlarmColor = prefs.getInt("key_screensaver_next_alarm_color_picker", Color.WHITE);
        config.batteryColor = prefs.getInt("key_screensaver_battery_color_picker", Color.WHITE);
        config.batteryVisible = prefs.getBoolean("key_screensaver_display_battery", true);
        config.batteryBold = prefs.getBoolean("key_screensaver_battery_bold", false);
        config.batteryItalic = prefs.getBoolean("key_screensaver_battery_italic", false);
        config.dateBold = prefs.getBoolean("key_screensaver_date_bold", true);
        config.dateItalic = prefs.getBoolean("key_screensaver_date_italic", false);
        config.nextAlarmBold = prefs.getBoolean("key_screensaver_next_alarm_bold", true);
        config.nextAlarmItalic = prefs.getBoolean("key_screensaver_next_alarm_italic", false);
        return config;
    }
}
