/*
 * Runs one of four jobs, chosen by the kind byte; the untyped fields hold different types for each
 * kind. Kind 0 shows a loaded bitmap in the display preview activity and can blur it. Kind 1
 * passes a chosen alarm to HandleApiCalls. Kind 2 gathers media entries of types 1, 3, 2 and 4
 * from a ContentResolver and then posts a kind-3 runnable carrying that list. The default branch
 * (kind 3) hands each entry in the list to MediaEntryProcessor together with the same payload and
 * action.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.best.deskclock.alarms.alarmselection.AlarmSelectionActivity;
import com.best.deskclock.controller.HandleApiCalls;
import com.best.deskclock.settings.AlarmDisplayPreviewActivity;

import java.util.ArrayList;

public final class AlarmTaskRunnable implements Runnable {
    /**
     * Kind 0 uses this as a blur radius, where 0 means no blur. Kind 1 uses it as a selection
     * result. Kinds 2 and 3 pass it on to MediaEntryProcessor.
     */
    public final int action;
    /**
     * Holds a Bitmap for kind 0 and a Context for every other kind.
     */
    public final Object context;
    public final Object payload;
    /**
     * Holds the preview activity for kind 0, the selection activity for kind 1, a ContentResolver
     * for kind 2, and the entry list for kind 3.
     */
    public final Object primary;
    public final byte kind;

    public AlarmTaskRunnable(AlarmDisplayPreviewActivity primary, Bitmap context, int action, String payload) {
        this.kind = 0;
        this.primary = primary;
        this.context = context;
        this.action = action;
        this.payload = payload;
    }

    public AlarmTaskRunnable(AlarmSelectionActivity primary, int action, Context context, Alarm payload) {
        this.kind = 1;
        this.primary = primary;
        this.action = action;
        this.context = context;
        this.payload = payload;
    }

    /**
     * This general constructor builds kinds 2 and 3.
     */
    public AlarmTaskRunnable(byte b, int action, Context context, Object primary, String payload) {
        this.kind = b;
        this.primary = primary;
        this.context = context;
        this.payload = payload;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final AlarmDisplayPreviewActivity alarmDisplayPreviewActivity = (AlarmDisplayPreviewActivity) this.primary;
                Bitmap bitmap = (Bitmap) this.context;
                // The activity may be finishing or destroyed by the time this runs; in that case
                // nothing is touched.
                if (!alarmDisplayPreviewActivity.isFinishing() && !alarmDisplayPreviewActivity.isDestroyed()) {
                    if (bitmap != null) {
                        alarmDisplayPreviewActivity.binding.previewImage.setVisibility(View.VISIBLE);
                        alarmDisplayPreviewActivity.binding.previewImage.setImageBitmap(bitmap);
                        // RenderEffect needs API 31. An action of 0 leaves the image unblurred.
                        // For example, action 12 gives a 12 by 12 blur.
                        if (ViewUtils.isSdkAtLeast(31) && this.action != 0) {
                            float radius = (float) this.action;
                            alarmDisplayPreviewActivity.binding.previewImage.setRenderEffect(BlurEffects.createBlurEffect(radius, radius));
                        }
                    } else {
                        // In kind 0 the payload is only the image path, and it is used here for
                        // the log message.
                        AppLogger.error(MathUtils2.concat("Image file not found or Bitmap null for path: ", (String) this.payload));
                    }
                }
                break;
            }
            case 1: {
                // Only action 0 does work. Action -1 logs a warning, and every other value is
                // ignored.
                switch (this.action) {
                    default: {
                        break;
                    }
                    case 0: {
                        HandleApiCalls.handleSelectedAlarm((Context) this.context, ((AlarmSelectionActivity) this.primary).prefs, (Alarm) this.payload);
                        break;
                    }
                    case -1: {
                        AppLogger.warn("Invalid action");
                        break;
                    }
                }
                break;
            }
            case 2: {
                // The order of these queries sets the order of processing: types 1, 3, 2, then 4.
                ArrayList list = new ArrayList<>();
                list.addAll(MediaEntry.queryByType((ContentResolver) this.primary, 1));
                list.addAll(MediaEntry.queryByType((ContentResolver) this.primary, 3));
                list.addAll(MediaEntry.queryByType((ContentResolver) this.primary, 2));
                list.addAll(MediaEntry.queryByType((ContentResolver) this.primary, 4));
                // The entries are not processed here. They are handed to a new kind-3 task on
                // BackgroundExecutor.handler, which reuses the same context, action and payload.
                BackgroundExecutor.handler.post(new AlarmTaskRunnable((byte) 3, this.action, (Context) this.context, list, (String) this.payload));
                break;
            }
            default: {
                for (MediaEntry entry : (ArrayList<MediaEntry>) this.primary) {
                    MediaEntryProcessor.process((Context) this.context, entry, (String) this.payload, this.action);
                }
                break;
            }
        }
    }
}
