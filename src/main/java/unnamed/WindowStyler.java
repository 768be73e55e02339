package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class WindowStyler implements SystemBarStyler {
   @Override
   public void applyStyle(
      SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark
   ) {
      // These getClass calls fail fast with NullPointerException on any null argument.
      statusBarStyle.getClass();
      navigationBarStyle.getClass();
      window.getClass();
      view.getClass();
      CompatUtils2.setLightStatusBar(window, false);
      // The navigation bar always gets the dark scrim, whatever navigationBarDark is.
      window.setStatusBarColor(statusBarDark ? statusBarStyle.darkScrim : statusBarStyle.lightScrim);
      window.setNavigationBarColor(navigationBarStyle.darkScrim);
      ViewWrapper viewWrapper = new ViewWrapper(view);
      // The bar controller is picked by SDK level: 35+, 30+, 26+, else the base one.
      int sdkVersion = Build.VERSION.SDK_INT;
      (sdkVersion >= 35
            ? new Api30WindowBarController(window, viewWrapper)
            : sdkVersion >= 30
               ? new EdgeToEdgeApi30(window, viewWrapper)
               : sdkVersion >= 26 ? new EdgeToEdgeApi26(window, viewWrapper) : new EdgeToEdgeBase(window, viewWrapper))
         .setLightStatusBars(!statusBarDark);
   }
}
