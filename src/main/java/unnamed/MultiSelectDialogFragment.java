/*
 * Builds a multi-choice dialog for the target MultiSelectListPreference: it copies the stored
 * values, ticks each entry whose value is in the copy, and updates only the copy as boxes change.
 * OK is handled by ClickHandler kind 5, and cancel drops the copy.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.preference.MultiSelectListPreference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.HashSet;

/** Edits a MultiSelectListPreference; OK saves the checked values if the change listener allows it. */
public class MultiSelectDialogFragment extends BasePreferenceDialogFragment {

    public MultiSelectListPreference preference;
    /** The values checked in the dialog, saved only on OK. */
    public HashSet pendingValues;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        preference = (MultiSelectListPreference) findTargetPreference();
        // A new set, so ticking or unticking boxes never touches the preference's own values
        // before OK.
        pendingValues = new HashSet(preference.getValues());
        final CharSequence[] entryValues = preference.getEntryValues();
        final boolean[] checked = new boolean[entryValues.length];
        for (int i = 0; i < entryValues.length; i++) {
            // Values are compared as strings; a stored value that matches no entry stays in the
            // copy but shows no box.
            checked[i] = pendingValues.contains(entryValues[i].toString());
        }
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(preference.getDialogTitle())
                .setMultiChoiceItems(preference.getEntries(), checked, (dialog, which, isChecked) -> {
                    if (isChecked) {
                        pendingValues.add(entryValues[which].toString());
                    } else {
                        pendingValues.remove(entryValues[which].toString());
                    }
                })
                .setPositiveButton(android.R.string.ok, new ClickHandler(this, (byte) 5))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
