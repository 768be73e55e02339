package unnamed;

import android.view.HapticFeedbackConstants;
import android.widget.CompoundButton;

/**
 * The on/off switch of an alarm row (kind 1): the alarm takes the new state at once, and the list
 * stores and reschedules it once the switch has moved.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final AlarmItemViewHolder holder;
    public final byte kind;

    public CheckedChangeDispatcher(AlarmItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Alarm alarm = holder.alarmItem.entry;
        if (alarm.enabled == isChecked) {
            return;
        }
        alarm.enabled = isChecked;
        AlarmListFragment fragment = holder.adapter.clickListener.fragment;
        ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, button, holder.adapter.colorSettings.hapticFeedback);
        // Posted, so the switch finishes its move before the row is rebound.
        button.post(new AlarmToggleTask(fragment, alarm));
    }
}
