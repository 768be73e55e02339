package unnamed;

import java.util.TimeZone;

/**
 * A city of the world clock: its id (its time-zone id, which also names its note preference
 * key_city_note_&lt;id&gt;), its name and its time zone.
 */
public final class ZoneInfo {
    public final String id;
    public final String name;
    public final TimeZone timeZone;

    public ZoneInfo(String name, String timeZoneId) {
        this.id = timeZoneId;
        this.name = name;
        this.timeZone = TimeZone.getTimeZone(timeZoneId);
    }

    /** The flag of the city's country, written before its name. */
    public String getPrefix() {
        return ClockUtils.getFlagEmoji(timeZone.getID());
    }
}
