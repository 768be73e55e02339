package unnamed;

import androidx.media3.common.AudioAttributes;

/**
 * Holder of public mutable fields without methods; each keeps Java's default of zero, false or
 * null until a caller assigns it.
 */
public final class WidgetStateBuilder {
    public int startIndex;
    public int endIndex;
    public AudioAttributes alarmTime;
    public int colorIndex;
    public boolean isEnabled;
    public boolean isSelected;
    public int hours;
    public boolean is24Hour;
    public boolean isPm;
    public int minutes;
    public int seconds;
}
