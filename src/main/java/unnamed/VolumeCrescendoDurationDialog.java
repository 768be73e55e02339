package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Sets how long the alarm volume takes to rise, in minutes and seconds. OK sends the total
 * seconds as "volume_crescendo_duration_value"; Off sends 0.
 */
public class VolumeCrescendoDurationDialog extends DialogFragment {
    public static final String REQUEST_KEY = "volume_crescendo_duration_request_key";

    public EditText minutesInput;
    public EditText secondsInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        final LinearLayout fields = new LinearLayout(requireContext());
        minutesInput = durationField(fields, R.string.minutes_hint, args.getInt("volume_crescendo_duration_arg_edit_volume_crescendo_minutes"));
        secondsInput = durationField(fields, R.string.seconds_hint, args.getInt("volume_crescendo_duration_arg_edit_volume_crescendo_seconds"));
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.crescendo_duration_title)
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    send(readSeconds(minutesInput, secondsInput));
                })
                .setNeutralButton(R.string.label_off, (dialog, which) -> send(0))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void send(int seconds) {
        final Bundle result = new Bundle();
        // The timer settings pass the preference that the value is for; the edit sheet passes none.
        result.putString("volume_crescendo_duration_result_pref_key", requireArguments().getString(DurationInputDialog.ARG_PREF_KEY));
        result.putInt("volume_crescendo_duration_value", seconds);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }

    /** A number field of the dialog, empty for 0. */
    static EditText durationField(LinearLayout fields, int hint, int value) {
        final EditText input = new EditText(fields.getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(hint);
        input.setText(value == 0 ? "" : String.valueOf(value));
        fields.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return input;
    }

    /** Total seconds of the two fields; an empty field counts as 0. */
    static int readSeconds(EditText minutesInput, EditText secondsInput) {
        final String m = minutesInput.getText().toString();
        final String s = secondsInput.getText().toString();
        final int minutes = m.isEmpty() ? 0 : Integer.parseInt(m);
        final int seconds = s.isEmpty() ? 0 : Integer.parseInt(s);
        return minutes * 60 + seconds;
    }
}
