/*
 * Builds a dialog with two text fields prefilled from the "arg_name" and "arg_url" arguments. OK
 * posts both fields' text to the parent fragment manager under REQUEST_KEY, and Cancel posts
 * nothing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Edits the task shown with the alarm: a name and a link, sent as "result_name" and "result_url". */
public class AlarmTaskDialog extends DialogFragment {
    /**
     * A caller gets the result by listening under this key on the fragment manager that showed the
     * dialog.
     */
    public static final String REQUEST_KEY = "alarm_task_request_key";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final android.widget.LinearLayout fields = new android.widget.LinearLayout(requireContext());
        fields.setOrientation(android.widget.LinearLayout.VERTICAL);
        final android.widget.EditText name = new android.widget.EditText(requireContext());
        name.setHint(com.best.deskclock.R.string.alarm_task_name_hint);
        // requireArguments throws if the dialog was shown without arguments; a missing "arg_name"
        // leaves the field empty.
        name.setText(requireArguments().getString("arg_name"));
        final android.widget.EditText url = new android.widget.EditText(requireContext());
        url.setHint(com.best.deskclock.R.string.alarm_task_url_hint);
        url.setText(requireArguments().getString("arg_url"));
        fields.addView(name);
        fields.addView(url);
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(com.best.deskclock.R.string.alarm_task_title)
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    final Bundle result = new Bundle();
                    // The text is posted as typed, untrimmed, so empty fields post empty strings.
                    result.putString("result_name", name.getText().toString());
                    result.putString("result_url", url.getText().toString());
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
