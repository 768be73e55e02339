package unnamed;

import java.util.Calendar;

/**
 * The days an alarm repeats on, one bit a day: bit 0 is Monday, bit 6 is Sunday, so 127 is every
 * day and 0 is an alarm that does not repeat.
 */
public final class DaysOfWeek {
    public final int bits;

    public DaysOfWeek(int bits) {
        this.bits = bits;
    }

    /** The bit of a Calendar day (Calendar.SUNDAY is 1, Calendar.MONDAY 2, ...). */
    public static int bitOf(int calendarDay) {
        return 1 << ((calendarDay + 5) % 7);
    }

    public boolean isRepeating() {
        return bits != 0;
    }

    /** Whether the alarm repeats on the day of the given Calendar day. */
    public boolean isOn(int calendarDay) {
        return (bits & bitOf(calendarDay)) != 0;
    }
}
