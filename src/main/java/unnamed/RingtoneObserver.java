package unnamed;

import android.database.ContentObserver;
import android.util.ArrayMap;

/**
 * Watches the system's default alarm sound. When it changes, the title looked up for it is
 * stale, so the repository's looked-up titles are forgotten.
 */
public final class RingtoneObserver extends ContentObserver {
    public final RingtoneRepository repository;

    public RingtoneObserver(RingtoneRepository repository) {
        super(BackgroundExecutor.handler);
        this.repository = repository;
    }

    @Override
    public void onChange(boolean selfChange) {
        ((ArrayMap) repository.titleCache).clear();
    }
}
