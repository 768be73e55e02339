package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog asking for a duration in minutes and seconds, opened with the preference key and the
 * current minutes and seconds as arguments. OK hands the preference key and the duration in
 * seconds to the fragment result of requestKey.
 */
public abstract class DurationInputDialog extends BaseDialogFragment {

    public static final String ARG_PREF_KEY = "arg_pref_key";

    private final String requestKey;
    private final String minutesArg;
    private final String secondsArg;
    private final String prefKeyResult;
    private final String valueResult;
    private final int titleRes;

    /** The minutes and seconds fields. */
    public EditText minutesInput;
    public EditText secondsInput;

    protected DurationInputDialog(String requestKey, String minutesArg, String secondsArg,
            String prefKeyResult, String valueResult, int titleRes) {
        this.requestKey = requestKey;
        this.minutesArg = minutesArg;
        this.secondsArg = secondsArg;
        this.prefKeyResult = prefKeyResult;
        this.valueResult = valueResult;
        this.titleRes = titleRes;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        minutesInput = numberInput(args.getInt(minutesArg), com.best.deskclock.R.string.duration_minutes_hint);
        secondsInput = numberInput(args.getInt(secondsArg), com.best.deskclock.R.string.duration_seconds_hint);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.addView(minutesInput, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(secondsInput, new LinearLayout.LayoutParams(0, -2, 1));
        return new AlertDialog.Builder(requireContext())
                .setTitle(titleRes)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putString(prefKeyResult, args.getString(ARG_PREF_KEY));
                    result.putInt(valueResult, readNumber(minutesInput) * 60 + readNumber(secondsInput));
                    getParentFragmentManager().setFragmentResult(requestKey, result);
                })
                .create();
    }

    private EditText numberInput(int value, int hintRes) {
        EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(hintRes);
        input.setText(String.valueOf(value));
        return input;
    }

    /** An empty field counts as 0. */
    private static int readNumber(EditText input) {
        String text = input.getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
