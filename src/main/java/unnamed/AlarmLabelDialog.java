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
}
