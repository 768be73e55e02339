package unnamed;

import android.net.Uri;

/** A ringtone row of the picker: its sound, whether it is picked and whether it plays. */
public class BaseRingtoneItem extends RingtoneListItem {
    public final Uri uri;
    public final String title;
    public final int viewType;
    public boolean selected;
    public boolean playing;
    /** Whether the app may still read the sound. */
    public boolean hasPermissions = true;

    public BaseRingtoneItem(Uri uri, String title, int viewType) {
        this.uri = uri;
        this.title = title;
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
