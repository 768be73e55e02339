package com.best.deskclock.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.best.deskclock.R;

import unnamed.BackupHost;

/**
 * The settings, opened from the main screen's menu. Changes are stored at once in the default
 * preferences, where the screens read them when they are shown again.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.settings);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment())
                    .commitNow();
        }
    }

    /** The main settings screen. */
    public static class SettingsFragment extends BackupHost {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings, rootKey);
        }
    }
}
