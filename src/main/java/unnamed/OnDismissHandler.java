package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * One dialog callback shared by several dialogs; DialogFactory.createDialog calls it each time the
 * dialog is shown, so it can hook up buttons that must not dismiss the dialog. The kind picks the
 * behaviour and fixes the type of target.
 */
public final class OnDismissHandler implements Callback {

    public final Object target;
    public final byte kind;

    public OnDismissHandler(final Object target, final byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResult(final DialogWrapper dialog) {
        switch (kind) {
            case 15: {
                // The "keep the app running" dialog: "More info" opens this app's system page and
                // "Solution" the battery optimization list. Both leave the dialog open.
                final Context context = (Context) target;
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(view ->
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(view ->
                        context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
                return;
            }
            case 16: {
                // The vibration-pattern dialog's Preview button plays the chosen pattern once and
                // leaves the dialog open.
                final VibrationPatternDialog patternDialog = (VibrationPatternDialog) target;
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(view ->
                        ClockUtils.vibrateWaveform(patternDialog.mVibrator,
                                ClockUtils.getVibrationPattern(patternDialog.mVibrationPattern), -1));
                return;
            }
            case 17: {
                // The vibration start-delay dialog keeps its OK and Default buttons, which the
                // minutes check enables and disables.
                final VibrationDelayDialog delayDialog = (VibrationDelayDialog) target;
                delayDialog.positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                delayDialog.neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                delayDialog.clearError();
                return;
            }
            default: {
            }
        }
    }
}
