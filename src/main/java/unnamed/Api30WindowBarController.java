package unnamed;

import android.view.Window;

/**
 * The light status and navigation bar flags are separate appearance bits, 8 and 16, so setting one
 * leaves the other alone.
 */
public final class Api30WindowBarController extends EdgeToEdgeApi30 {
    public Api30WindowBarController(Window window, ViewWrapper windowInsetsControllerCompat) {
        super(window, windowInsetsControllerCompat);
    }

    @Override
    public final void show() {
        InsetsControllerCalls.showSystemBars(insetsController);
    }

    @Override
    public final boolean isLightStatusBars() {
        // 8: light status bars appearance
        return (insetsController.getSystemBarsAppearance() & 8) != 0;
    }

    @Override
    public final void setLightNavigationBars(boolean isLight) {
        // 16: light navigation bars appearance
        InsetsControllerCalls.setNavigationBarsAppearance(insetsController, isLight ? 16 : 0);
    }

    @Override
    public final void setLightStatusBars(boolean isLight) {
        // Uses the same bit that isLightStatusBars tests; false writes 0 to clear it.
        InsetsControllerCalls.setStatusBarsAppearance(insetsController, isLight ? 8 : 0);
    }
}
