package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Edits the label of an alarm ("arg_label", "arg_is_alarm" and "arg_sync_alarm_by_label"
 * arguments). The binding comes from TabbedClockBinding.inflateEditText, whose selectedTab slot
 * holds the sync-by-label checkbox. A chosen label is posted as the fragment result
 * "request_alarm_label".
 */
public class AlarmLabelDialog extends DialogFragment {

    public TabbedClockBinding binding;
    public String pendingLabel;

    /** The negative button closes the dialog and leaves the label alone. */
    public void onNegative() {
        dismiss();
    }

    /** A label is valid when it has any text besides blanks. */
    public boolean hasValidLabel() {
        return pendingLabel != null && !pendingLabel.trim().isEmpty();
    }

    public void setLabel(String label) {
        final Bundle result = new Bundle();
        result.putString("arg_label", label);
        result.putBoolean("arg_sync_alarm_by_label", ((MaterialCheckBox) binding.selectedTab).isChecked());
        getParentFragmentManager().setFragmentResult("request_alarm_label", result);
        dismiss();
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        binding = TabbedClockBinding.inflateEditText(getLayoutInflater());
        final com.google.android.material.textfield.TextInputEditText editText =
                (com.google.android.material.textfield.TextInputEditText) binding.entries;
        editText.setText(args.getString("arg_label"));
        pendingLabel = args.getString("arg_label");
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pendingLabel = s.toString();
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        final MaterialCheckBox checkBox = (MaterialCheckBox) binding.selectedTab;
        checkBox.setText(com.best.deskclock.R.string.sync_alarm_by_label);
        checkBox.setChecked(args.getBoolean("arg_sync_alarm_by_label"));
        checkBox.setVisibility(args.getBoolean("arg_is_alarm") ? android.view.View.VISIBLE : android.view.View.GONE);
        return new com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext())
                .setTitle(com.best.deskclock.R.string.label)
                .setView((android.view.View) binding.store)
                .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, (byte) 1))
                .setNegativeButton(android.R.string.cancel, new ConfirmClickListener(this, (byte) 0))
                .create();
    }
}
