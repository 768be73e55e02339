/*
 * Passes the text to the view's announceForAccessibility so accessibility services speak it.
 */
package unnamed;

import android.view.View;

/** Spoken announcements for accessibility services. */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    public static void announce(View view, String text) {
        view.announceForAccessibility(text);
    }
}
