package unnamed;

import android.content.Context;

import com.best.deskclock.DeskClockApplication;

/**
 * The app's ringtone data. One instance serves the whole app, because its repository watches the
 * system for as long as it lives.
 */
public final class RingtoneModel {
    private static RingtoneModel instance;

    public final RingtoneRepository repository;

    private RingtoneModel(Context context) {
        repository = new RingtoneRepository(context, DeskClockApplication.getDefaultSharedPreferences(context));
    }

    /** The app's ringtone model, made on first use. Call on the main thread. */
    public static RingtoneModel get(Context context) {
        if (instance == null) {
            instance = new RingtoneModel(context.getApplicationContext());
        }
        return instance;
    }
}
