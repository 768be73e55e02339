/*
 * Groups static one-line wrappers that apply a fixed setting to a platform or AndroidX object. The
 * objects are audio attribute and track builders, a quick settings tile, a window, the
 * accessibility manager and a CoordinatorLayout. Each call acts only on the argument it is given
 * and keeps no state.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.service.quicksettings.Tile;
import android.util.AttributeSet;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.best.deskclock.R;

public abstract class CompatUtils {
    public static void allowSystemCapture(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }

    public static void clearTileSubtitle(Tile tile) {
        tile.setSubtitle(null);
    }

    public static void disableNavigationBarContrastEnforced(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager) {
        // Passes 10000 ms as the default, and the manager may return a longer value taken from the
        // user's accessibility timeout setting.
        return accessibilityManager.getRecommendedTimeoutMillis(10000, 6);
    }

    public static void saveLayoutDefaultStyleAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // Records attributes against the default style resource with no default style attribute,
        // while the sibling below does the reverse.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    public static void saveLayoutStyleAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void muteHapticChannels(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean z) {
        builder.setOffloadedPlayback(z);
    }
}
