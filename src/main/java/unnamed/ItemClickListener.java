package unnamed;

import android.view.View;

/**
 * Taps on an alarm row (kind 0) and on its time (kind 1): the alarm becomes the one that a time
 * set next applies to. A tap on the row also opens the alarm's edit sheet in the list's child
 * manager.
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
        if (kind == 0) {
            ClockUtils.addFragment(holder.adapter.clickListener.fragment.getChildFragmentManager(),
                    AlarmEditFragment.newInstance(holder.alarmItem.entry.id), AlarmEditFragment.TAG);
        }
    }
}
