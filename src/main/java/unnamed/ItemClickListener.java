package unnamed;

import android.view.View;

/**
 * Taps on an alarm row (kind 0) and on its time (kind 1): the alarm becomes the one that a time
 * set next applies to.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final AlarmItemViewHolder holder;
    public final byte kind;

    public ItemClickListener(AlarmItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.clickListener.fragment.adapterContext.selectedAlarm = holder.alarmItem.entry;
    }
}
