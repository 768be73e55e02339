/*
 * Binds one app entry to a row's icon and label in the adapter's font. The row's click listener is
 * a ClickDispatcher of kind 0 that carries this holder and the entry.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;

/** A row of the app picker: icon and label; a tap picks the app (ClickDispatcher kind 0). */
public final class AppPickerHolder extends RecyclerView.ViewHolder {
    public final AppPickerAdapter adapter;
    public final ImageView icon;
    public final TextView name;

    public AppPickerHolder(View itemView, AppPickerAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.icon = itemView.findViewById(R.id.app_icon);
        this.name = itemView.findViewById(R.id.app_name);
    }

    public void bind(AppInfoItem item) {
        icon.setImageDrawable(item.icon);
        name.setText(item.appName);
        name.setTypeface(adapter.typeface);
        // Holders are recycled, so the listener is replaced on each bind and a tap carries the
        // entry now shown.
        itemView.setOnClickListener(new ClickDispatcher(this, item, (byte) 0));
    }
}
