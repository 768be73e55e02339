package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * An alarm dialog with a category row: the row shows the names of the selected categories and
 * opens their choice, and notes the user can hide for good. AlarmEditFragment, the alarm's edit
 * sheet, is this dialog.
 */
public class PickerDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /** The category row of the dialog. */
    public static final class Binding {
        public TextView labelView;
        public View selectionRow;
    }

    /** The chosen categories. */
    public static final class Settings {
        public long[] selectedIds = {0L};
    }

    public Binding binding;
    public final Settings settings = new Settings();

    /** Shows the tapped item of the dialog's list as the chosen one on the label row. */
    public void selectItem(String item) {
        binding.labelView.setText(item);
    }

    /** Whether each of the screen's four dialogs is showing; DismissHandler clears them. */
    public boolean firstDialogShowing;
    public boolean secondDialogShowing;
    public boolean thirdDialogShowing;
    public boolean fourthDialogShowing;
    /** The third dialog while it shows. */
    public android.app.Dialog thirdDialog;

    /** The preferences that remember which notes the user hid. */
    public android.content.SharedPreferences prefs;
    /** The notes and the warning of the screen, each hidden for good from its dialog. */
    public View autoSilenceNote;
    public View deleteAfterUseNote;
    public View snoozeWarning;
    public View pauseAlarmNote;

    public void onAutoSilenceNoteHidden() {
        autoSilenceNote.setVisibility(View.GONE);
    }

    public void onDeleteAfterUseNoteHidden() {
        deleteAfterUseNote.setVisibility(View.GONE);
    }

    public void onSnoozeWarningHidden() {
        snoozeWarning.setVisibility(View.GONE);
    }

    public void onPauseAlarmNoteHidden() {
        pauseAlarmNote.setVisibility(View.GONE);
    }
}
