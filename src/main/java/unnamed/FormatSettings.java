package unnamed;

import java.util.Locale;

/**
 * How the rows write dates: the pattern of a date in this year and of a date in another year,
 * the locale, and the accent colour of the date line.
 */
public final class FormatSettings {
    public final String timePattern;
    public final String datePattern;
    public final Locale locale;
    public final int accentColor;

    public FormatSettings(String timePattern, String datePattern, Locale locale, int accentColor) {
        this.timePattern = timePattern;
        this.datePattern = datePattern;
        this.locale = locale;
        this.accentColor = accentColor;
    }
}
