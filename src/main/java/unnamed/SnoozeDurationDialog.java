/*
 * Shows three number fields, for days, hours and minutes, and posts the chosen snooze length in
 * minutes as a fragment result. Every text change re-runs MultiTypeCallback kind 4 against the
 * dialog, the same callback that sets the buttons when the dialog first shows. OK, Cancel and
 * Clear come from DialogFactory. OK sends the weighted total, and Clear sends -1.
 */
package unnamed;

import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Asks for a snooze duration in hours, minutes and seconds (MultiTypeCallback kind 4 sets its
 * buttons when it shows). OK needs whole numbers, empty fields counting as 0, and a duration above
 * zero; the neutral button, which clears, needs any text.
 */
public class SnoozeDurationDialog extends DialogFragment {

    /** The dialog's fields: hours, minutes and seconds. */
    public static final class Binding {
        public TextInputEditText startInput;
        public TextInputEditText middleInput;
        public TextInputEditText endInput;
    }

    public Binding binding;
    public Button positiveButton;
    public Button neutralButton;

    /**
     * Returns true when a non-empty field is not 1 to 4 digits, or when the raw sum of the fields
     * is 0. Empty fields count as 0. The four-digit cap keeps each value at 9999 or less. The sum
     * is unweighted because it only tests for zero. Example: "", "0", "" gives a total of 0, so
     * the input is invalid. "1", "", "5" gives 6, so it is valid.
     */
    public static boolean hasInvalidInput(String hours, String minutes, String seconds) {
        long total = 0;
        for (String field : new String[] {hours, minutes, seconds}) {
            if (!field.isEmpty() && !field.matches("\\d{1,4}")) {
                return true;
            }
            total += field.isEmpty() ? 0 : Long.parseLong(field);
        }
        return total == 0;
    }

    /**
     * Any text at all enables Clear, even "0".
     */
    public static boolean isNeutralEnabled(String hours, String minutes, String seconds) {
        return !hours.isEmpty() || !minutes.isEmpty() || !seconds.isEmpty();
    }

    /**
     * send posts results under this key, so a listener must register on the parent fragment
     * manager with this same key.
     */
    public static final String REQUEST_KEY = "alarm_snooze_duration_request_key";

    /**
     * The days, hours and minutes of the alarm's snooze duration (the edit screen's arguments);
     * OK sends the total minutes as "snooze_duration", the neutral button -1 (no snooze).
     */
    @Override
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        final android.os.Bundle args = requireArguments();
        // When this flag is set, all three fields start empty and the stored days, hours and
        // minutes are ignored.
        final boolean none = args.getBoolean("alarm_snooze_duration_arg_crescendo_duration_none");
        final android.widget.LinearLayout fields = new android.widget.LinearLayout(requireContext());
        binding = new Binding();
        binding.startInput = field(fields, com.best.deskclock.R.string.days_hint, none ? 0 : args.getInt("alarm_snooze_duration_arg_edit_alarm_days"));
        binding.middleInput = field(fields, com.best.deskclock.R.string.hours_hint, none ? 0 : args.getInt("alarm_snooze_duration_arg_edit_alarm_hours"));
        binding.endInput = field(fields, com.best.deskclock.R.string.minutes_hint, none ? 0 : args.getInt("alarm_snooze_duration_arg_edit_alarm_minutes"));
        // OK weights the fields in minutes as days × 1440 + hours × 60 + minutes. For example, 1
        // day, 2 hours and 5 minutes gives 1440 + 120 + 5 = 1565.
        return DialogFactory.createDialog(requireContext(), null, null, getString(com.best.deskclock.R.string.action_set_snooze_duration),
                null, fields, getString(android.R.string.ok), (dialog, which) -> send(
                        number(binding.startInput) * 1440 + number(binding.middleInput) * 60 + number(binding.endInput)),
                getString(android.R.string.cancel), null, getString(com.best.deskclock.R.string.label_clear),
                (dialog, which) -> send(-1), new MultiTypeCallback(this, (byte) 4), 1);
    }

    /**
     * Creates one numeric field that takes an equal share of the row's width (weight 1, width 0).
     * A value of 0 is shown as an empty field.
     */
    private TextInputEditText field(android.widget.LinearLayout fields, int hint, int value) {
        final TextInputEditText input = new TextInputEditText(fields.getContext());
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        input.setHint(hint);
        // The text is set before the watcher is attached, so filling in the first value does not
        // fire a button update.
        input.setText(value == 0 ? "" : String.valueOf(value));
        // Each change sets the buttons again, as when the dialog shows.
        input.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Until positiveButton has been set, text changes leave the buttons alone.
                if (positiveButton != null) {
                    new MultiTypeCallback(SnoozeDurationDialog.this, (byte) 4).onResult((DialogWrapper) getDialog());
                }
            }
        });
        fields.addView(input, new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return input;
    }

    /**
     * Empty or missing text counts as 0, the same rule hasInvalidInput uses.
     */
    private static int number(TextInputEditText input) {
        final String text = input.getText() == null ? "" : input.getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * The result always goes to the parent fragment manager under REQUEST_KEY, with the value
     * stored as "snooze_duration".
     */
    private void send(int minutes) {
        final android.os.Bundle result = new android.os.Bundle();
        result.putInt("snooze_duration", minutes);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }
}
