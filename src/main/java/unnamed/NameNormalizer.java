/*
 * Captures an alarm with its id and two collaborators, plus a copy of its label made once at
 * construction: accents stripped, then lowercased in the given locale. A null label becomes the
 * empty string.
 */
package unnamed;

import java.util.Locale;

public final class NameNormalizer {

    public final Alarm entry;
    public final long entryId;
    public final String lowerName;
    public final AlarmAdapterContext resolver;
    public final AlarmSettings handler;

    public NameNormalizer(Alarm alarm, AlarmSettings callback, Locale locale, AlarmAdapterContext parentObserver) {
        Locale currentLocale = locale;

        this.entry = alarm;
        this.entryId = alarm.id;
        this.resolver = parentObserver;
        this.handler = callback;

        String label = alarm.label;
        this.lowerName = label != null
                ? ClockUtils.stripAccents(label).toLowerCase(currentLocale)
                : "";
    }
}
