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

        /** Picks the screensaver background image; its title tells whether one was picked. */
        public Preference backgroundImagePref;
        /** Clears the picked background image; shown only while one is picked. */
        public Preference backgroundImageClearPref;

        /** Whether the screen is attached, so that its preferences may be changed. */
        public boolean isReady() {
            return isAdded();
        }

        public String getStringResource(int resId) {
            return getString(resId);
        }

        /** Shows the clear entry only while a background image is stored. */
        public void updatePreferences() {
            backgroundImageClearPref.setVisible(prefs.getString("key_screensaver_background_image", null) != null);
        }
    }
}
