package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Sets after how long a ringing alarm goes silent, in minutes and seconds, sent as total seconds
 * under "auto_silence_duration_value". Never sends -1, End of ringtone sends -2.
 */
public class AutoSilenceDurationDialog extends DialogFragment {
    public static final String REQUEST_KEY = "auto_silence_duration_request_key";

    public EditText minutesInput;
    public EditText secondsInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        final LinearLayout fields = new LinearLayout(requireContext());
        minutesInput = VolumeCrescendoDurationDialog.durationField(fields, R.string.minutes_hint, args.getInt("auto_silence_duration_arg_edit_auto_silence_minutes"));
        secondsInput = VolumeCrescendoDurationDialog.durationField(fields, R.string.seconds_hint, args.getInt("auto_silence_duration_arg_edit_auto_silence_seconds"));
        // The special values start with a chosen button label in the title.
        final int title = args.getBoolean("auto_silence_duration_arg_never") ? R.string.auto_silence_never
                : args.getBoolean("auto_silence_duration_arg_end_of_ringtone") ? R.string.auto_silence_end_of_ringtone
                : R.string.auto_silence_title;
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(title)
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    send(VolumeCrescendoDurationDialog.readSeconds(minutesInput, secondsInput));
                })
                .setNeutralButton(R.string.auto_silence_never, (dialog, which) -> send(-1))
                .setNegativeButton(R.string.auto_silence_end_of_ringtone, (dialog, which) -> send(-2))
                .create();
    }

    /**
     * Puts a stored duration in seconds into the dialog's arguments: Never (-1) and End of
     * ringtone (-2) start with empty fields and their name as the title.
     */
    public static void putArguments(Bundle args, int seconds) {
        args.putInt("auto_silence_duration_arg_edit_auto_silence_minutes", Math.max(seconds, 0) / 60);
        args.putInt("auto_silence_duration_arg_edit_auto_silence_seconds", Math.max(seconds, 0) % 60);
        args.putBoolean("auto_silence_duration_arg_never", seconds == -1);
        args.putBoolean("auto_silence_duration_arg_end_of_ringtone", seconds == -2);
    }

    private void send(int seconds) {
        final Bundle result = new Bundle();
        // The timer settings pass the preference that the value is for; the edit sheet passes none.
        result.putString("auto_silence_duration_result_pref_key", requireArguments().getString(CustomFontSettingsFragment.ARG_PREF_KEY));
        result.putInt("auto_silence_duration_value", seconds);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }
}
