/*
 * Finds the header's title once, sets it in the rows' bold typeface, and keeps it in a
 * TabbedClockBinding.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;

/** Shows a section title of the ringtone picker. */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TabbedClockBinding binding;

    public HeaderViewHolder(View view, FontSettings settings) {
        super(view);
        TextView title = view.findViewById(R.id.ringtone_item_header);
        title.setTypeface(settings.boldTypeface);
        // Only the row's root view and the title are passed; the other arguments are null.
        binding = new TabbedClockBinding((ViewGroup) view, null, null, title, null);
    }
}
