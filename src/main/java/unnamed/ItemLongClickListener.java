package unnamed;

import android.view.View;

/**
 * A long press on an alarm's time (kind 2) selects the alarm, as a tap does.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final AlarmItemViewHolder holder;
    public final byte kind;

    public ItemLongClickListener(AlarmItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.adapter.clickListener.fragment.adapterContext.selectedAlarm = holder.alarmItem.entry;
        return true;
    }
}
