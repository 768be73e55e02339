/*
 * Handles the dismiss button of a note dialog: the type byte picks which hide flag is saved to the
 * host's preferences and which host callback runs next.
 */
package unnamed;

import android.content.DialogInterface;

public final class HideNoteClickListener implements DialogInterface.OnClickListener {
    public final PickerDialogFragment host;
    /** 0：自动静音提示，1：用后删除提示，2：贪睡警告，其他：暂停闹钟提示 */
    public final byte type;

    public HideNoteClickListener(PickerDialogFragment t, byte type) {
        this.type = type;
        host = t;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Values other than 0, 1 and 2 all take the pause-alarm branch. apply() updates the
        // in-memory preferences at once and writes to disk later, so the callback already reads
        // the flag as set.
        switch (type) {
            case 0 -> {
                host.prefs.edit().putBoolean("key_auto_silence_note_hidden", true).apply();
                host.onAutoSilenceNoteHidden();
            }
            case 1 -> {
                host.prefs.edit().putBoolean("key_delete_after_use_note_hidden", true).apply();
                host.onDeleteAfterUseNoteHidden();
            }
            case 2 -> {
                host.prefs.edit().putBoolean("key_snooze_warning_hidden", true).apply();
                host.onSnoozeWarningHidden();
            }
            default -> {
                host.prefs.edit().putBoolean("key_pause_alarm_note_hidden", true).apply();
                host.onPauseAlarmNoteHidden();
            }
        }

    }


}
