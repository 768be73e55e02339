package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.preference.ListPreference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * A single-choice list preference dialog: one row per entry, the stored one checked; tapping a
 * row stores its value and closes the dialog (ClickDispatcher kind 6).
 */
public class SelectionDialog extends BasePreferenceDialogFragment {
    /** The preference whose value is chosen. */
    public ListPreference preference;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        preference = (ListPreference) findTargetPreference();
        final CharSequence[] entries = preference.getEntries();
        final CharSequence[] entryValues = preference.getEntryValues();
        final LinearLayout rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        final int checked = preference.findIndexOfValue(preference.getValue());
        for (int i = 0; i < entries.length; i++) {
            final MaterialRadioButton row = new MaterialRadioButton(requireContext());
            row.setText(entries[i]);
            row.setChecked(i == checked);
            row.setTag(i);
            row.setOnClickListener(new ClickDispatcher(this, entryValues, (byte) 6));
            rows.addView(row);
        }
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(preference.getDialogTitle())
                .setView(rows)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
