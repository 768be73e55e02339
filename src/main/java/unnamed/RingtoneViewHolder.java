/*
 * Sets up one ringtone row when it is created. It wraps the row view in a binding, applies the
 * font settings' regular typeface to the row's text, and keeps the adapter's four row icons for
 * later use.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Shows one ringtone row of the picker, with the adapter's icons. */
public final class RingtoneViewHolder extends RecyclerView.ViewHolder {
    public final TabbedClockBinding binding;
    public final RingtoneAdapter adapter;
    public final Drawable defaultIcon;
    public final Drawable unavailableIcon;
    public final Drawable silentIcon;
    public final Drawable randomIcon;

    public RingtoneViewHolder(View view, RingtoneAdapter adapter, FontSettings settings) {
        super(view);
        this.adapter = adapter;
        // The binding has to exist before the next line, because that line reads its selectedTab
        // view.
        this.binding = TabbedClockBinding.bindRingtone(view);
        ((TextView) binding.selectedTab).setTypeface(settings.regularTypeface);
        // The icons are read once, here. If the adapter's icon fields are replaced later, holders
        // that already exist keep the old drawables.
        this.defaultIcon = adapter.soundIcon;
        this.unavailableIcon = adapter.errorIcon;
        this.silentIcon = adapter.silentIcon;
        this.randomIcon = adapter.randomIcon;
    }
}
