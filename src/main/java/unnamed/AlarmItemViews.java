/*
 * Holds one alarm row's views as final references, each set once by the constructor and never
 * changed after.
 */
package unnamed;

import android.view.View;

/**
 * The views of one alarm row (layout alarm_item).
 */
public final class AlarmItemViews {
    public final View root;
    public final View label;
    public final View daysOfWeek;
    public final View digitalClock;
    public final View timeZoneIcon;
    public final View statusIcon;
    public final View onOffSwitch;
    public final View dismissButton;
    public final View date;

    /**
     * Stores the nine views as given, in parameter order; it looks nothing up and checks none for
     * null, so arguments in the wrong order are stored silently.
     */
    public AlarmItemViews(View root, View label, View daysOfWeek, View digitalClock, View timeZoneIcon,
            View statusIcon, View onOffSwitch, View dismissButton, View date) {
        this.root = root;
        this.label = label;
        this.daysOfWeek = daysOfWeek;
        this.digitalClock = digitalClock;
        this.timeZoneIcon = timeZoneIcon;
        this.statusIcon = statusIcon;
        this.onOffSwitch = onOffSwitch;
        this.dismissButton = dismissButton;
        this.date = date;
    }
}
