/*
 * Runs one of three jobs picked by the kind byte, taking its inputs from the target, payload and
 * value fields. Kind 0 decodes an image file for an AlarmDisplayPreviewActivity and posts an
 * AlarmTaskRunnable with the result through BackgroundExecutor.mainThread. Kind 1 shows a
 * snooze-duration toast, either styled or plain. Any other kind delivers a ListenerSet event to
 * each holder in a set whose released field reads false. The first constructor always builds kind
 * 0, while the four-argument one accepts any kind, so its caller must pass a target and payload of
 * the types that kind casts to, or run throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;

import com.best.deskclock.R;
import com.best.deskclock.alarms.AlarmStateManager;
import com.best.deskclock.settings.AlarmDisplayPreviewActivity;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MultiModeTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object payload;

    /**
     * For kind 0 this int is passed on to AlarmTaskRunnable. For kind 1 it is the snooze duration
     * given to formatSnoozeDuration. For the event kind it is a flag to add to each holder, or -1
     * for none.
     */
    public final int value;
    public MultiModeTask(AlarmDisplayPreviewActivity alarmDisplayPreviewActivity, String path, int value) {
        this.kind = (byte) 0;
        this.target = alarmDisplayPreviewActivity;
        this.payload = path;
        this.value = value;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Bitmap bitmap = null;
        Object payload = this.payload;
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                AlarmDisplayPreviewActivity alarmDisplayPreviewActivity = (AlarmDisplayPreviewActivity) target;
                String path = (String) payload;
                int requestCode = AlarmDisplayPreviewActivity.REQUEST_CODE;
                File file = new File(path);
                // A missing file leaves bitmap null, and the runnable is posted with null anyway.
                // BitmapFactory.decodeFile also returns null for a file it cannot decode.
                if (file.exists()) {
                    final Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                    bitmap = decodeFile;
                }
                BackgroundExecutor.mainThread.post(new AlarmTaskRunnable(alarmDisplayPreviewActivity, bitmap, value, path));
                return;
            case 1:
                Context context = (Context) target;
                SharedPreferences sharedPreferences = (SharedPreferences) payload;
                int alertState = AlarmStateManager.ALERT_STATE;
                String string = context.getString(R.string.alarm_alert_snooze_duration_message, ClockVisibilityHelper.formatSnoozeDuration(context, value, true));
                ClockUtils.assertMainThread();
                // Styled toasts pass the night mode and both accent-colour preference strings to
                // AlarmUtils.getAccentColors, and use the font named by key_general_font.
                if (AppModel.INSTANCE.settings.styledToasts) {
                    View createToastView = ClockStyler.createToastView(context, AlarmUtils.getAccentColors(context, PreferenceUtils.getNightMode(sharedPreferences), sharedPreferences.getString("key_accent_color", "0"), sharedPreferences.getString("key_night_accent_color", "0")), AlarmUtils.getTypeface(sharedPreferences.getString("key_general_font", null)), string);
                    Toast toast = new Toast(createToastView.getContext());
                    toast.setDuration(1);
                    toast.setView(createToastView);
                    toast.show();
                    return;
                }
                final Toast makeText = Toast.makeText(context, string, 1);
                makeText.show();
                return;
            default:
                CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) target;
                ListenerSet.Event itemConsumer = (ListenerSet.Event) payload;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so holders added or removed
                // during delivery do not disturb this loop.
                Iterator it = copyOnWriteArraySet.iterator();
                while (it.hasNext()) {
                    // A ListenerSet.ListenerHolder: released, flagsBuilder, needsIterationFinishedEvent, listener.
                    final Object subscriber = it.next();
                    if (!(Boolean) Reflect.readField(subscriber, "released")) {
                        // A value of -1 means no flag, so the event is delivered without touching
                        // the holder's flag builder.
                        if (value != -1) {
                            ((FlagSet.Builder) Reflect.readField(subscriber, "flagsBuilder")).add(value);
                        }
                        // This is set before the listener runs, so the mark is already in place if
                        // invoke throws.
                        Reflect.writeField(subscriber, "needsIterationFinishedEvent", true);
                        itemConsumer.invoke(Reflect.readField(subscriber, "listener"));
                    }
                }
                return;
        }
    }
    public MultiModeTask(Object target, int value, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.payload = payload;
    } 
}
