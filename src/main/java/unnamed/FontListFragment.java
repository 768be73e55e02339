package unnamed;

import androidx.preference.Preference;

/**
 * A settings screen with a custom font preference, whose title tells whether a font was picked
 * (UriResultTask). Its preferences come with the screen's own area.
 */
public abstract class FontListFragment extends BackupHost {
    /** The custom font preference; null until the screen's preferences are built. */
    public Preference fontPref;
}
