package unnamed;

import android.os.Bundle;

/**
 * Receives a command name together with its extras.
 */
public interface PlaybackCommandListener {
    /**
     * The command name selects the action, and extras carry its arguments.
     */
    void onCommand(String command, Bundle extras);
}
