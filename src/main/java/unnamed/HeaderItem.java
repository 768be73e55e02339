package unnamed;

import com.best.deskclock.R;

/** A section title of the ringtone picker's list. */
public final class HeaderItem extends RingtoneListItem {
    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        return R.layout.ringtone_item_header;
    }
}
