package unnamed;

import java.util.HashMap;

/** The notifications the app has posted, by key; a restart cancels them all. */
public final class NotificationCache {
    public static final HashMap<String, Object> entries = new HashMap<>();

    private NotificationCache() {
    }
}
