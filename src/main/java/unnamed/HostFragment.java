package unnamed;

import androidx.fragment.app.Fragment;

/** The base of the app's fragments that start background work on behalf of their screen. */
public class HostFragment extends Fragment {
    /** Plays the sound this screen previews. */
    public RingtonePlayer playbackController;
}
