package unnamed;

import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A follow-up of the alarm display settings. Kind 1 gets whether some alarms have their own
 * background image; if so, it offers to remove those images so the common one shows on every
 * alarm.
 */
public final class FlagTask implements Runnable {
    public final AlarmDisplaySettingsFragment fragment;
    public final boolean flag;
    public final byte kind;

    public FlagTask(AlarmDisplaySettingsFragment fragment, boolean flag, byte kind) {
        this.fragment = fragment;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && flag && fragment.isAdded()) {
            new MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(R.string.alarm_specific_background_images_message)
                    .setPositiveButton(R.string.alarm_specific_background_images_remove, (dialog, which) ->
                            BackgroundExecutor.executor.execute(new TaskRunnable(fragment,
                                    fragment.requireContext().getContentResolver(), (byte) 4)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
