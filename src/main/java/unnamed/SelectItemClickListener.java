/*
 * Commits a list preference choice on a single tap. The tapped index is written into the
 * fragment's private mClickedDialogEntryIndex by reflection. The fragment then handles it as a
 * positive-button click, and the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.preference.ListPreferenceDialogFragmentCompat;

import java.lang.reflect.Field;

public final class SelectItemClickListener implements DialogInterface.OnClickListener {
    public final ListPreferenceDialogFragmentCompat picker;

    public SelectItemClickListener(final ListPreferenceDialogFragmentCompat picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Field selectedIndex = ListPreferenceDialogFragmentCompat.class.getDeclaredField("mClickedDialogEntryIndex");
            selectedIndex.setAccessible(true);
            selectedIndex.setInt(picker, which);
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as IllegalStateException before the fragment is asked to
            // commit.
            throw new IllegalStateException(e);
        }
        picker.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
