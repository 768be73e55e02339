/*
 * Empties the repository's cache of looked-up ringtone titles whenever a broadcast arrives, so the
 * next lookups fetch fresh titles.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

/** Forgets the repository's looked-up ringtone titles when the language changes. */
public final class RingtoneReceiver extends BroadcastReceiver {
    public final RingtoneRepository repository;

    public RingtoneReceiver(RingtoneRepository repository) {
        this.repository = repository;
    }

    /**
     * The intent is never read, so every broadcast this receiver is registered for clears the
     * cache.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((ArrayMap) repository.titleCache).clear();
    }
}
