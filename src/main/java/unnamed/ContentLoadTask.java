/*
 * Looks up an alarm by id through the given ContentResolver and posts a follow-up task to
 * BackgroundExecutor.mainHandler. Mode 0 always posts the alarm it loaded, which may be null,
 * together with its id. Any other mode posts an AlarmListTask only when no alarm with that id
 * exists.
 */
package unnamed;

import android.content.ContentResolver;

public final class ContentLoadTask implements Runnable {
    public final byte mode;
    public final AlarmListFragment callback;
    public final ContentResolver resolver;
    public final long recordId;

    public ContentLoadTask(AlarmListFragment alarmListFragment, ContentResolver contentResolver, long id, byte mode) {
        this.mode = mode;
        this.callback = alarmListFragment;
        this.resolver = contentResolver;
        this.recordId = id;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final long recordId = this.recordId;
                BackgroundExecutor.mainHandler.post(new TaskRunnable2(this.callback, Alarm.getAlarm(this.resolver, recordId), recordId, (byte) 1));
                break;
            }
            default: {
                // When the alarm is still found, this mode posts nothing.
                if (Alarm.getAlarm(this.resolver, this.recordId) == null) {
                    BackgroundExecutor.mainHandler.post(new AlarmListTask(this.callback, (byte) 5));
                    break;
                }
                break;
            }
        }
    }
}
