/*
 * Wraps the window's WindowInsetsController so callers can show the system bars and read or toggle
 * the light appearance of the status and navigation bars. The controller is fetched once in the
 * constructor, and every call reuses it.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class Api30WindowBarController {
    public final WindowInsetsController insetsController;

    public Api30WindowBarController(Window window, SoftwareKeyboardControllerCompat softwareKeyboardControllerCompat) {
        insetsController = window.getInsetsController();
    }

    public final void show() {
        insetsController.show(WindowInsets.Type.systemBars());
    }

    public final boolean isLightStatusBars() {
        // 8: light status bars appearance
        return (insetsController.getSystemBarsAppearance() & 8) != 0;
    }

    /**
     * The flag is passed as the mask, so only that bit changes. True sets it, false writes 0 into
     * it, and the other appearance flags stay as they are.
     */
    public final void setLightNavigationBars(boolean isLight) {
        // 16: light navigation bars appearance
        insetsController.setSystemBarsAppearance(isLight ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public final void setLightStatusBars(boolean isLight) {
        insetsController.setSystemBarsAppearance(isLight ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
