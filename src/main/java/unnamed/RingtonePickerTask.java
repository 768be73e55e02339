/*
 * Runs one of several UI steps on a RingtonePickerActivity, chosen by kind. Kind 0 styles the
 * toolbar and kind 2 pads the ringtone list above the bottom bar. Kind 1 dismisses the progress
 * dialog and refreshes the options menu, and kind 3 and any other kind only dismiss the dialog.
 */
package unnamed;

import android.util.TypedValue;

import com.best.deskclock.ringtone.RingtonePickerActivity;
import com.google.android.material.appbar.MaterialToolbar;

public final class RingtonePickerTask implements Runnable {
    public final RingtonePickerActivity activity;
    public final byte kind;

    public RingtonePickerTask(RingtonePickerActivity ringtonePickerActivity, byte b) {
        this.kind = b;
        this.activity = ringtonePickerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                int i = RingtonePickerActivity.pickerMarker;
                ClockStyler.styleToolbar(this.activity.toolbar, this.activity.getPrimaryTypeface(), this.activity.displayMetrics);
                return;
            }
            case 1: {
                int i = RingtonePickerActivity.pickerMarker;
                // The task may run after the activity has begun finishing or been destroyed, and
                // then the dialog is left alone.
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                this.activity.progressDialog.dismiss();
                this.activity.invalidateOptionsMenu();
                return;
            }
            case 2: {
                int i = RingtonePickerActivity.pickerMarker;
                RingtonePickerActivity ringtonePickerActivity = this.activity;
                int height = ringtonePickerActivity.bottomBar.getHeight();
                // The cast requires the bottom bar to use margin layout params.
                int bottomMargin = ((android.view.ViewGroup.MarginLayoutParams) ringtonePickerActivity.bottomBar.getLayoutParams()).bottomMargin;
                // Example: a 56 px bar, a 16 px margin and 10 dp at density 2 (20 px) give a
                // bottom padding of 92 px.
                ringtonePickerActivity.recyclerView.setPadding(0, 0, 0, height + bottomMargin + ((int) TypedValue.applyDimension(1, 10.0f, ringtonePickerActivity.displayMetrics)));
                return;
            }
            case 3: {
                int i = RingtonePickerActivity.pickerMarker;
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                this.activity.progressDialog.dismiss();
                return;
            }
            default: {
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                this.activity.progressDialog.dismiss();
                return;
            }
        }
    }
}
