package unnamed;

import android.view.View;
import android.widget.TextView;

import com.best.deskclock.R;

/**
 * View binding of the date line under the clock: the date and the text after it.
 */
public final class AlarmHelper {
    public final TextView primaryView;
    public final TextView secondaryView;

    /** Binds the date line of a clock layout: its date and its next-alarm text. */
    public static AlarmHelper bind(View view) {
        return new AlarmHelper(view.findViewById(R.id.date), view.findViewById(R.id.nextAlarm));
    }

    public AlarmHelper(TextView primaryView, TextView secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }
}
