package unnamed;

import android.view.View;
import android.widget.TextView;

/** Text shown in place. */
public final class TextUtil {
    private TextUtil() {
    }

    /** Shows message in the text view and makes it visible. */
    public static void showMessage(View view, String message) {
        ((TextView) view).setText(message);
        view.setVisibility(View.VISIBLE);
    }
}
