/*
 * Static helpers that return the ICU UTC time zone, give a date format standalone capitalization,
 * and make a widget's chronometer count down.
 */
package unnamed;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.widget.RemoteViews;

import com.best.deskclock.R;

public abstract class ClockUtils2 {

    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void setStandaloneCapitalization(DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    /**
     * Sets countdown on the view with id chronometer inside the given RemoteViews.
     */
    public static void setChronometerCountDown(RemoteViews clockWidget) {
        clockWidget.setChronometerCountDown(R.id.chronometer, true);
    }
}
