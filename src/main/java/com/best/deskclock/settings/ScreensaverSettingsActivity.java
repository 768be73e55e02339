package com.best.deskclock.settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import unnamed.BackupHost;

/**
 * The screensaver settings. Only the members the background tasks use so far are here; the screen
 * itself comes with the screensaver settings area.
 */
public class ScreensaverSettingsActivity extends AppCompatActivity {

    /**
     * The screensaver settings screen (also named SettingsFragment and ScreensaverSettingsFragment
     * by its tasks).
     */
    public abstract static class PrefsFragment extends BackupHost {
        /** The clock's custom font preference; its title tells whether a font was picked. */
        public Preference fontPref;
    }
}
