/*
 * Launches an activity-result request through an ActivityResultRegistry using the key it was
 * registered under. It reads the registry's private keyToRc map and launchedKeys list by
 * reflection. The request code found for the key goes to onLaunch with the given intent; the key
 * is marked as launched first and unmarked if onLaunch throws. A key with no request code ends in
 * an IllegalStateException from Preconditions.checkState. unregister hands the key back to the
 * registry.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.common.base.Preconditions;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public final class ResultLauncherWrapper extends IntentHandler {
    /**
     * 0 requires the contract to be a StartActivityForResult; any other value launches with the
     * contract as given.
     */
    public final byte kind;

    public final ActivityResultContract input;

    public final String key;

    public final ActivityResultRegistry registry;

    public ResultLauncherWrapper(ActivityResultRegistry launchRegistry, String key, ActivityResultContract clockVisibilityHelper, byte kind) {
        super();
        this.kind = kind;
        this.registry = launchRegistry;
        this.key = key;
        this.input = clockVisibilityHelper;
    }

    @Override
    public final void handleIntent(Intent intent) {
        byte kind = this.kind;
        String key = this.key;
        ActivityResultRegistry launchRegistry = this.registry;
        ActivityResultContract contract = this.input;
        switch (kind) {
            case 0:
                // A contract of another type makes this cast throw ClassCastException before any
                // lookup.
                ActivityResultContracts.StartActivityForResult imagePickContract = (ActivityResultContracts.StartActivityForResult) contract;
                Integer requestCode = (Integer) keyToRc(launchRegistry).get(key);
                if (requestCode != null) {
                    // The key is added before onLaunch so that it is in launchedKeys while
                    // onLaunch runs. The catch removes it again, so a failed launch does not leave
                    // it marked, and then rethrows.
                    launchedKeys(launchRegistry).add(key);
                    try {
                        launchRegistry.onLaunch(requestCode, imagePickContract, intent, null);
                        return;
                    } catch (Exception e) {
                        launchedKeys(launchRegistry).remove(key);
                        throw e;
                    }
                }
                // checkState with false always throws, building its message from the five parts,
                // so the return is never reached.
                Preconditions.checkState(false, "%s%s%s%s%s", "Attempting to launch an unregistered ActivityResultLauncher with contract ", imagePickContract, " and input ", intent, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
            default:
                Integer code = (Integer) keyToRc(launchRegistry).get(key);
                if (code != null) {
                    launchedKeys(launchRegistry).add(key);
                    try {
                        launchRegistry.onLaunch(code, contract, intent, null);
                        return;
                    } catch (Exception ex) {
                        launchedKeys(launchRegistry).remove(key);
                        throw ex;
                    }
                }
                Preconditions.checkState(false, "%s%s%s%s%s", "Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", intent, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
        }
    }

    public final void unregister() {
        this.registry.unregister$activity_release(this.key);
    }

    private static Map<String, Integer> keyToRc(ActivityResultRegistry registry) {
        return (Map<String, Integer>) registryField(registry, "keyToRc");
    }

    private static List<String> launchedKeys(ActivityResultRegistry registry) {
        return (List<String>) registryField(registry, "launchedKeys");
    }

    /**
     * Reads a private field declared on ActivityResultRegistry itself. A missing field or blocked
     * access is rethrown as an IllegalStateException that wraps the cause.
     */
    private static Object registryField(ActivityResultRegistry registry, String name) {
        try {
            Field field = ActivityResultRegistry.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(registry);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
