package unnamed;

import android.content.Intent;

/**
 * An abstract class for handling intents.
 */
public abstract class IntentHandler {
    /**
     * Handles the intent.
     *
     * @param intent The intent to be handled.
     */
    public abstract void handleIntent(Intent intent);
}
