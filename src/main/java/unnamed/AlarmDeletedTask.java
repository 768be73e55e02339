/*
 * Runs after AlarmController.deleteAlarm has tried the delete, receiving whether it succeeded. The
 * alarm is kept as the controller's deletedAlarm for the Undo action, and the list reloads to drop
 * its row.
 */
package unnamed;

import com.best.deskclock.DeskClock;
import com.best.deskclock.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * After an alarm was deleted: the list drops it, and a snackbar above the FAB row offers to bring
 * it back.
 */
public final class AlarmDeletedTask implements Runnable {
    public final AlarmController controller;
    public final boolean deleted;
    public final Alarm alarm;

    public AlarmDeletedTask(AlarmController controller, boolean deleted, Alarm alarm) {
        this.controller = controller;
        this.deleted = deleted;
        this.alarm = alarm;
    }

    @Override
    public void run() {
        // A failed delete leaves deletedAlarm unchanged and shows nothing.
        if (!deleted) {
            return;
        }
        // Recorded before the isAdded check, so Undo still has the alarm even when the list is
        // gone.
        controller.deletedAlarm = alarm;
        AlarmListFragment fragment = controller.listFragment;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadAlarms();
        DeskClock deskClock = fragment.deskClock;
        // Without the activity there is no coordinator to host the snackbar.
        if (deskClock != null) {
            Snackbar.make(deskClock.binding.coordinator, R.string.alarm_deleted, Snackbar.LENGTH_LONG)
                    .setAnchorView(deskClock.anchorView)
                    .setAction(R.string.alarm_undo, new ClickDispatcher(controller, new AtomicBoolean(), (byte) 5))
                    .show();
        }
    }
}
