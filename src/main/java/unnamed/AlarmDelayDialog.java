/*
 * Collects two numbers in side-by-side fields and returns them as one fragment result.
 * onCreateDialog builds the fields with field() and keeps them in hoursInput and minutesInput; the
 * OK listener reads them with number() at click time, so the result holds whatever the fields
 * contain when OK is tapped. Cancel posts nothing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Asks for a delay in hours and minutes after which a new alarm rings (a long press on the Alarms
 * tab's FAB). OK posts "alarm_delay_dialog_hours" and "alarm_delay_dialog_minutes" to the parent
 * manager, where AlarmFragmentResultListener kind 3 creates the alarm; empty fields count as 0.
 */
public class AlarmDelayDialog extends DialogFragment {
    public static final String TAG = "alarm_delay_dialog";
    /**
     * The listener on the parent manager must register under this same key to receive the two
     * values.
     */
    public static final String REQUEST_KEY = "alarm_delay_dialog_request_key";

    public TextInputEditText hoursInput;
    public TextInputEditText minutesInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new LinearLayout is horizontal by default, so the two fields sit in one row.
        final LinearLayout fields = new LinearLayout(requireContext());
        hoursInput = field(fields, R.string.hours_hint);
        minutesInput = field(fields, R.string.minutes_hint);
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.alarm_delay_title)
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    final Bundle result = new Bundle();
                    // For example, an empty hours field and "30" in minutes post 0 and 30.
                    result.putInt("alarm_delay_dialog_hours", number(hoursInput));
                    result.putInt("alarm_delay_dialog_minutes", number(minutesInput));
                    // Posted to the parent manager, so a listener registered on that manager
                    // receives it.
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static TextInputEditText field(LinearLayout fields, int hint) {
        final TextInputEditText input = new TextInputEditText(fields.getContext());
        // Asks for a numeric keyboard with neither the signed nor the decimal flag set.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(hint);
        // A width of 0 with weight 1 lets the two fields share the row equally.
        fields.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return input;
    }

    private static int number(TextInputEditText input) {
        // A null text is read as empty, so it also counts as 0.
        final String text = input.getText() == null ? "" : input.getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
