package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Runs one launch attempt for a registered key; kind picks which contract type the input is cast
 * to.
 */
public final class ResultLauncherWrapper extends IntentHandler {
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
        ActivityResultContract clockVisibilityHelper = this.input;
        switch (kind) {
            case 0:
                // Kind 0 requires the input to be an ImagePickContract; any other type fails here
                // with ClassCastException.
                ActivityResultContracts.StartActivityForResult imagePickContract = (ActivityResultContracts.StartActivityForResult) clockVisibilityHelper;
                Integer requestCode = (Integer) launchRegistry.keyToRequestCode.get(key);
                if (requestCode != null) {
                    // The key is marked launched before onLaunch and unmarked if onLaunch throws,
                    // so a failed launch never leaves it marked.
                    launchRegistry.launchedKeys.add(key);
                    try {
                        launchRegistry.onLaunch(requestCode, imagePickContract, intent, null);
                        return;
                    } catch (Exception e) {
                        launchRegistry.launchedKeys.remove(key);
                        throw e;
                    }
                }
                // Reached only when the key has no request code, meaning it was never registered
                // or has been unregistered.
                MultiModeHandler.throwIllegalStateFromValues("Attempting to launch an unregistered ActivityResultLauncher with contract ", imagePickContract, " and input ", intent, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
            default:
                Integer code = (Integer) launchRegistry.keyToRequestCode.get(key);
                if (code != null) {
                    launchRegistry.launchedKeys.add(key);
                    try {
                        launchRegistry.onLaunch(code, clockVisibilityHelper, intent, null);
                        return;
                    } catch (Exception ex) {
                        launchRegistry.launchedKeys.remove(key);
                        throw ex;
                    }
                }
                MultiModeHandler.throwIllegalStateFromValues("Attempting to launch an unregistered ActivityResultLauncher with contract ", clockVisibilityHelper, " and input ", intent, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
        }
    }

    /**
     * After this call, launching through this wrapper hits the unregistered-launcher error.
     */
    public final void unregister() {
        this.registry.unregister$activity_release(this.key);
    }
}
