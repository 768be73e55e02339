package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registering broadcast receivers on newer Android versions. */
public final class ReceiverUtils {

    private ReceiverUtils() {
    }

    /**
     * Registers receiver for broadcasts from the system and this app only (API 33 and later,
     * where a receiver must say whether other apps may reach it).
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
