/*
 * Starts an activity from any Context, passing a Bundle of launch options, such as transition
 * animations, to startActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Starts activities with their transition options. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void launchActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
