package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.best.deskclock.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Sets how long the alarm volume takes to rise, in minutes and seconds (alarm edit sheet, and the
 * timer settings' "Gradually increase volume"). A two-input dialog: MultiTypeCallback kind 7 sets
 * its buttons when it shows and after each change, SelectAllOnFocusListener2 selects a field's text
 * when it takes focus. OK sends the total seconds as "volume_crescendo_duration_value"; Off sends 0.
 */
public class VolumeCrescendoDurationDialog extends DialogFragment {
    public static final String REQUEST_KEY = "volume_crescendo_duration_request_key";

    /** The dialog's two text fields: minutes, then seconds. */
    public static final class Binding {
        public TextInputEditText firstInput;
        public TextInputEditText secondInput;
    }

    public Binding binding;
    public Button positiveButton;
    public Button neutralButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        final LinearLayout fields = new LinearLayout(requireContext());
        binding = new Binding();
        binding.firstInput = field(fields, R.string.minutes_hint, args.getInt("volume_crescendo_duration_arg_edit_volume_crescendo_minutes"), (byte) 0);
        binding.secondInput = field(fields, R.string.seconds_hint, args.getInt("volume_crescendo_duration_arg_edit_volume_crescendo_seconds"), (byte) 1);
        return DialogFactory.createDialog(requireContext(), null, null, getString(R.string.crescendo_duration_title), null,
                fields, getString(android.R.string.ok), (dialog, which) -> send(readSeconds(binding.firstInput, binding.secondInput)),
                getString(android.R.string.cancel), null, getString(R.string.label_off), (dialog, which) -> send(0),
                new MultiTypeCallback(this, (byte) 7), 1);
    }

    /**
     * OK needs whole numbers (an empty field counts as 0), seconds below 60 and a duration above
     * zero; a zero duration is what Off sends.
     */
    public static boolean hasInvalidInput(String minutes, String seconds) {
        if (!minutes.matches("\\d{0,3}") || !seconds.matches("\\d{0,2}")) {
            return true;
        }
        final int m = minutes.isEmpty() ? 0 : Integer.parseInt(minutes);
        final int s = seconds.isEmpty() ? 0 : Integer.parseInt(seconds);
        return s > 59 || m * 60 + s == 0;
    }

    /** Off is offered while a duration is typed. */
    public boolean isNeutralEnabled(String minutes, String seconds) {
        return !minutes.isEmpty() || !seconds.isEmpty();
    }

    private TextInputEditText field(LinearLayout fields, int hint, int value, byte kind) {
        final TextInputEditText input = new TextInputEditText(fields.getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(hint);
        input.setText(value == 0 ? "" : String.valueOf(value));
        input.setOnFocusChangeListener(new SelectAllOnFocusListener2(this, kind));
        // Each change sets the buttons again, as when the dialog shows.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (positiveButton != null) {
                    new MultiTypeCallback(VolumeCrescendoDurationDialog.this, (byte) 7).onResult((DialogWrapper) getDialog());
                }
            }
        });
        fields.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return input;
    }

    /** Puts a stored duration in seconds into the dialog's arguments, as minutes and seconds. */
    public static void putArguments(Bundle args, int seconds) {
        args.putInt("volume_crescendo_duration_arg_edit_volume_crescendo_minutes", seconds / 60);
        args.putInt("volume_crescendo_duration_arg_edit_volume_crescendo_seconds", seconds % 60);
    }

    private void send(int seconds) {
        final Bundle result = new Bundle();
        // The timer settings pass the preference that the value is for; the edit sheet passes none.
        result.putString("volume_crescendo_duration_result_pref_key", requireArguments().getString(CustomFontSettingsFragment.ARG_PREF_KEY));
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
