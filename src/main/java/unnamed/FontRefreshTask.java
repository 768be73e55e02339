package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;

/**
 * Handed to the background thread by the tab model when the alarms tab is hidden, with the
 * application context, the general font, the vibrations setting and a ContentResolver.
 *
 * <p>It does nothing: neither its caller nor any comment or neighbouring file shows what hiding
 * the alarms tab must change with these values.
 */
public final class FontRefreshTask implements Runnable {

    public FontRefreshTask(TabbedClockBinding tabModel, Context context, Typeface typeface,
                           boolean vibrations, ContentResolver contentResolver) {
    }

    @Override
    public void run() {
    }
}
