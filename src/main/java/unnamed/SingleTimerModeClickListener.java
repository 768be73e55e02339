package unnamed;

import android.content.DialogInterface;

import com.best.deskclock.R;

import java.util.ArrayList;

/** Click listener of the single timer mode dialog. */
public final class SingleTimerModeClickListener implements DialogInterface.OnClickListener {
    public final CustomFontSettingsFragment owner;
    public final boolean enabled;

    public SingleTimerModeClickListener(CustomFontSettingsFragment owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reset the current timers.
        ArrayList<TimerItem2> timerItems = new ArrayList<>(owner.dataModel.getTimers());
        for (TimerItem2 timer : timerItems) {
            owner.dataModel.resetTimer(timer, R.string.label_deskclock);
        }

        // Persist the user's choice.
        owner.prefs.edit().putBoolean("key_single_timer_mode", enabled).apply();

        // Update the single timer mode switch preference.
        owner.singleTimerModePref.setChecked(enabled);

        // Cleared last, after the timers, the stored flag and the switch are all updated.
        owner.isDialogPending = false;
    }
}
