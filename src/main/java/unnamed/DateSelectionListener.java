package unnamed;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/** OK of the Material date picker (kind 0) or date range picker (kind 1). */
public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Object> {
    public final AlarmEditCallback callback;
    public final byte kind;

    public DateSelectionListener(AlarmEditCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onPositiveButtonClick(Object selection) {
        callback.onDateSelected(selection);
    }
}
