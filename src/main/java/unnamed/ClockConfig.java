package unnamed;

import android.graphics.Typeface;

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
}
