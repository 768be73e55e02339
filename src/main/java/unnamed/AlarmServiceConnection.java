/*
 * Logs when the binding to AlarmService completes and when it drops. The binder and component name
 * are ignored, so no service state is kept here.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.best.deskclock.alarms.AlarmActivity;

public final class AlarmServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AlarmActivity.LOGGER.log("Finished binding to AlarmService");
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        AlarmActivity.LOGGER.log("Disconnected from AlarmService");
    }
}
