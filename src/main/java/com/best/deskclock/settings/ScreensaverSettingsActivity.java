package com.best.deskclock.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.best.deskclock.R;

import unnamed.BackupHost;

/**
 * The screensaver settings: the clock style, seconds, colours, brightness and the battery level,
 * read by the screensaver each time it starts (ClockConfig.fromPreferences). Opened from the
 * settings screen.
 */
public class ScreensaverSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.screensaver_settings_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new PrefsFragment())
                    .commitNow();
        }
    }

    /**
     * The screensaver settings screen (also named SettingsFragment and ScreensaverSettingsFragment
     * by its tasks).
     */
    public static class PrefsFragment extends BackupHost {
        /** The clock's custom font preference; its title tells whether a font was picked. */
        public Preference fontPref;

        /** Picks the screensaver background image; its title tells whether one was picked. */
        public Preference backgroundImagePref;
        /** Clears the picked background image; shown only while one is picked. */
        public Preference backgroundImageClearPref;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings_screensaver, rootKey);
        }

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
