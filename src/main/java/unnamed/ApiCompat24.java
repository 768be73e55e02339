package unnamed;

import android.view.View;

/** Calls of API 24 (Android N), kept apart so older devices never load them. */
public final class ApiCompat24 {
    private ApiCompat24() {
    }

    /** Long click at the touch point. */
    public static boolean performLongClick(View view, float x, float y) {
        return view.performLongClick(x, y);
    }
}
