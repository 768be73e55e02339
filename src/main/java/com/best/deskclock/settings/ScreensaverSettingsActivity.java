package com.best.deskclock.settings;

import android.os.Bundle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.best.deskclock.R;

import unnamed.AlarmUtils;
import unnamed.BackgroundExecutor;
import unnamed.BackupHost;
import unnamed.DialogFactory;
import unnamed.FontApplyTask;
import unnamed.ImageUtils;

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

    /** The screensaver settings screen. */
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
            fontPref = findPreference(FONT_KEY);
            fontPref.setTitle(prefs.getString(FONT_KEY, null) == null
                    ? R.string.custom_font_title : R.string.custom_font_title_variant);
            backgroundImagePref = findPreference(BACKGROUND_IMAGE_KEY);
            backgroundImageClearPref = findPreference(BACKGROUND_IMAGE_CLEAR_KEY);
            backgroundImagePref.setTitle(prefs.getString(BACKGROUND_IMAGE_KEY, null) == null
                    ? R.string.background_image_title : R.string.background_image_title_variant);
            updatePreferences();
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
            backgroundImageClearPref.setVisible(prefs.getString(BACKGROUND_IMAGE_KEY, null) != null);
        }
    
        /** The screensaver clock's font file, copied from the picked document by FontApplyTask. */
        public static final String FONT_KEY = "key_screensaver_digital_clock_font";

        /** The system's document picker for a font file; the pick is copied and stored off the main thread. */
        public final ActivityResultLauncher<Intent> fontPickerLauncher = documentPicker(FONT_KEY, "screensaver_font", (byte) 1);

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            if (FONT_KEY.equals(preference.getKey())) {
                fontPickerLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"));
                return true;
            }
            if (BACKGROUND_IMAGE_KEY.equals(preference.getKey())) {
                backgroundImageLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"));
                return true;
            }
            if (BACKGROUND_IMAGE_CLEAR_KEY.equals(preference.getKey())) {
                ImageUtils.deleteImage(requireContext(), prefs.getString(BACKGROUND_IMAGE_KEY, null),
                        BACKGROUND_IMAGE_KEY, R.string.background_image_toast_message_deleted);
                backgroundImagePref.setTitle(R.string.background_image_title);
                updatePreferences();
                return true;
            }
            return super.onPreferenceTreeClick(preference);
        }
    
        /** The screensaver's background image (ClockConfig.backgroundImage) and its removal. */
        public static final String BACKGROUND_IMAGE_KEY = "key_screensaver_background_image";
        public static final String BACKGROUND_IMAGE_CLEAR_KEY = "key_screensaver_background_image_clear";

        /**
         * The system's document picker for the background image: FontApplyTask kind 0 replaces
         * the stored copy off the main thread, then BackgroundTask kind 0 stores its path.
         */
        public final ActivityResultLauncher<Intent> backgroundImageLauncher =
                documentPicker(BACKGROUND_IMAGE_KEY, "screensaver_background_image", (byte) 0);

        /**
         * A document picker whose pick FontApplyTask of the kind copies off the main thread over the
         * file stored under key (kind 1 a font, kind 0 an image); the tag names its toast.
         */
        private ActivityResultLauncher<Intent> documentPicker(String key, String tag, byte kind) {
            return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null
                        || result.getData().getData() == null) {
                    return;
                }
                Context context = requireContext().getApplicationContext();
                int color = AlarmUtils.getAccentColors(requireContext(), false, null, null)[0];
                BackgroundExecutor.executor.execute(new FontApplyTask(this, prefs.getString(key, null),
                        context, result.getData().getData(), DialogFactory.getTag(tag), prefs, color, typeface, kind));
            });
        }
    }
}
