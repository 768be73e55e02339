package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Picks the categories of an alarm from the categories table, in their sort order. The
 * "arg_selected_categories" argument holds the ids checked at the start; OK posts the checked
 * ids as the fragment result "request_alarm_category".
 */
public class AlarmCategoryDialog extends DialogFragment {

    private long[] categoryIds;
    private boolean[] checked;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long[] selected = requireArguments().getLongArray("arg_selected_categories");
        final CharSequence[] names;
        try (Cursor cursor = requireContext().getContentResolver().query(CategoryColumns.CONTENT_URI,
                new String[] {BaseColumns._ID, CategoryColumns.NAME}, null, null, CategoryColumns.SORT_ORDER)) {
            categoryIds = new long[cursor.getCount()];
            checked = new boolean[categoryIds.length];
            names = new CharSequence[categoryIds.length];
            for (int i = 0; cursor.moveToNext(); i++) {
                categoryIds[i] = cursor.getLong(0);
                names[i] = cursor.getString(1);
                for (long id : selected) {
                    checked[i] |= id == categoryIds[i];
                }
            }
        }
        return new MaterialAlertDialogBuilder(requireContext())
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, new ClickHandler(this, (byte) 1))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** The ids of the checked categories, in their sort order. */
    public long[] selectedCategoryIds() {
        int count = 0;
        for (boolean isChecked : checked) {
            count += isChecked ? 1 : 0;
        }
        final long[] ids = new long[count];
        for (int i = 0, j = 0; i < categoryIds.length; i++) {
            if (checked[i]) {
                ids[j++] = categoryIds[i];
            }
        }
        return ids;
    }

    public android.widget.Button neutralButton;

    /** The neutral button unchecks every category; it is enabled while any is checked. */
    public void updateNeutralButton() {
        neutralButton.setEnabled(selectedCategoryIds().length > 0);
    }

    public void clearSelection() {
        final android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) requireDialog()).getListView();
        for (int i = 0; i < checked.length; i++) {
            checked[i] = false;
            list.setItemChecked(i, false);
        }
        updateNeutralButton();
    }
}
