package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * One field of the copied text-input time picker: a chip that turns into an edit text while it is
 * checked.
 */
public class ChipTextInputComboView extends FrameLayout {
    public final View chip;
    public final EditText editText;
    private boolean checked;

    public ChipTextInputComboView(View chip, EditText editText) {
        super(chip.getContext());
        this.chip = chip;
        this.editText = editText;
        addView(chip);
        addView(editText);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        chip.setVisibility(checked ? GONE : VISIBLE);
        editText.setVisibility(checked ? VISIBLE : GONE);
    }
}
