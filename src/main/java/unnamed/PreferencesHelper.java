package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

/** Reading the stored preferences as a whole. */
public final class PreferencesHelper {

    private PreferencesHelper() {
    }

    /** The keys of every stored preference. */
    public static Set<String> getKeySet(SharedPreferences prefs) {
        return prefs.getAll().keySet();
    }
}
