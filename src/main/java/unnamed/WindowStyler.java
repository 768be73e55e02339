/*
 * Sets a window's status and navigation bar colours and the status bar's icon appearance. The
 * status bar gets the scrim for its dark flag, and the navigation bar always gets the dark scrim.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.activity.SystemBarStyle;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowStyler {
   public void applyStyle(
      SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark
   ) {
      // Each argument is null-checked first and throws NullPointerException when null.
      statusBarStyle.getClass();
      navigationBarStyle.getClass();
      window.getClass();
      view.getClass();
      CompatUtils2.setLightStatusBar(window, false);
      window.setStatusBarColor(statusBarStyle.getScrim$activity_release(statusBarDark));
      window.setNavigationBarColor(navigationBarStyle.getDarkScrim$activity_release());
      WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, view);
      int sdkVersion = Build.VERSION.SDK_INT;
      // Status bar icons are drawn light-style only when the status bar is not dark.
      insetsController
         .setAppearanceLightStatusBars(!statusBarDark);
   }
}
