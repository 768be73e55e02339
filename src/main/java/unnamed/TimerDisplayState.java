package unnamed;

import android.graphics.Color;

/** How the timer rows look. The defaults stand until the timer display settings change them. */
public final class TimerDisplayState {
    /** 0 filled buttons, 1 outlined. */
    public int buttonStyle;
    public String endTimeFormatPattern = "HH:mm";
    public boolean endTimeInline;
    public boolean hideEndTime;
    public boolean showEndTime = true;
    public boolean indicatorState = true;
    public int runningColor = Color.rgb(0x2E, 0x7D, 0x32);
    public int pausedColor = Color.rgb(0xF9, 0xA8, 0x25);
    public int expiredColor = Color.rgb(0xC6, 0x28, 0x28);
    public int resetColor = Color.GRAY;
}
