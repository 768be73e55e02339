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

    /**
     * The repeat days, starting from the first day of the week of the settings: "Every day" for
     * all seven in the short form, full day names in the long form.
     */
    public CharSequence getText(android.content.Context context, ThemeSettings settings, boolean full) {
        if (bits == 127 && !full) {
            return context.getString(com.best.deskclock.R.string.every_day);
        }
        return join(settings.firstDayOfWeek, full);
    }

    /** The repeat days in their short names, starting from the given Calendar day. */
    public CharSequence getTextFrom(android.content.Context context, ThemeSettings settings, int startDay) {
        return join(startDay, false);
    }

    private String join(int startDay, boolean full) {
        java.text.DateFormatSymbols symbols = java.text.DateFormatSymbols.getInstance();
        String[] names = full ? symbols.getWeekdays() : symbols.getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            int day = (startDay - 1 + i) % 7 + 1;
            if (isOn(day)) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(names[day]);
            }
        }
        return text.toString();
    }
}
