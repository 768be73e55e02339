package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

/**
 * A settings screen with a background image preference and the blur intensity of that image
 * (UriResultTask kind 9). Its preferences come with the screen's own area.
 */
public abstract class BackgroundImageFragment extends BackupHost {
    /** The background image preference; it stores the image's path under its key. */
    public Preference backgroundImagePref;
    public Preference blurIntensityPref;

    /** Shows the blur intensity only while a background image is stored. */
    public void refreshBackgroundImagePreferences() {
        blurIntensityPref.setVisible(!TextUtils.isEmpty(prefs.getString(backgroundImagePref.getKey(), null)));
    }
}
