package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** The text-input mode of the copied time picker: an hour and a minute field with labels. */
public class TextInputTimePicker implements TimePickerState {
    public final ChipTextInputComboView hourView;
    public final ChipTextInputComboView minuteView;
    public final TextView hourLabel;
    public final TextView minuteLabel;

    public TextInputTimePicker(ChipTextInputComboView hourView, ChipTextInputComboView minuteView,
            TextView hourLabel, TextView minuteLabel) {
        this.hourView = hourView;
        this.minuteView = minuteView;
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
    }

    /** Hides the soft keyboard shown for a field inside root. */
    public static void hideKeyboard(View root) {
        InputMethodManager imm = root.getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }
    }
}
