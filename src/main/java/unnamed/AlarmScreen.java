package unnamed;

import androidx.fragment.app.Fragment;

/** The alarm settings screen; the members here are those its helper tasks use. */
public class AlarmScreen extends Fragment {
    /** The path of the background image the screen shows, and its preference key. */
    public String imagePath;
    public String imageKey;
    /** The custom font preference; its title tells whether a font was picked. */
    public androidx.preference.Preference fontPref;
}
