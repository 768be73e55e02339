/*
 * Builds the list afresh on each tap: a default entry with id 0, then each category row in
 * sort_order. The multi-choice dialog edits the checked array in place. OK turns that array into
 * an id array, stores it in the fragment's settings and leaves the saving to a background
 * DeferredTask.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

/**
 * Kind 27: the category row of an alarm dialog opens the choice of the alarm's categories; the
 * row then shows the chosen ones.
 */
public final class PickerClickListener implements View.OnClickListener {
    public final PickerDialogFragment fragment;
    public final byte kind;

    public PickerClickListener(PickerDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Long> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Index 0 is the default entry, so ids and names stay parallel with the dialog's rows.
        ids.add(0L);
        names.add(fragment.getString(com.best.deskclock.R.string.label_default));
        try (Cursor cursor = view.getContext().getContentResolver().query(CategoryColumns.CONTENT_URI,
                new String[] {"_id", "name"}, null, null, "sort_order ASC")) {
            // A null cursor leaves only the default entry.
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
                names.add(cursor.getString(1));
            }
        }
        boolean[] checked = new boolean[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            // A row starts ticked when any selected id equals its id; with the initial selection
            // {0}, only the default row is ticked.
            for (long selected : fragment.settings.selectedIds) {
                checked[i] |= selected == ids.get(i);
            }
        }
        new MaterialAlertDialogBuilder(view.getContext())
                .setMultiChoiceItems(names.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ArrayList<Long> chosen = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            chosen.add(ids.get(i));
                        }
                    }
                    // Unticking every row falls back to {0}, so the selection is never empty.
                    if (chosen.isEmpty()) {
                        chosen.add(0L);
                    }
                    long[] selectedIds = new long[chosen.size()];
                    for (int i = 0; i < selectedIds.length; i++) {
                        selectedIds[i] = chosen.get(i);
                    }
                    // Example: ticking the default row and the second category gives {0, that
                    // category's id}.
                    fragment.settings.selectedIds = selectedIds;
                    BackgroundExecutor.executor.execute(new DeferredTask(fragment, selectedIds, view.getContext(),
                            view.getContext().getContentResolver(), (byte) 3));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
