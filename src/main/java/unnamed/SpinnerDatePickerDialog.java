package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Picks a date with spinners. It starts at the "arg_year", "arg_month" (0 is January) and
 * "arg_day" arguments and allows no date before "arg_min_date" (epoch millis); OK posts the date
 * as the fragment result "spinner_date_picker_request_key".
 */
public class SpinnerDatePickerDialog extends DialogFragment {

    /** The dialog's picker. */
    public static final class Binding {
        public final DatePicker datePicker;

        public Binding(DatePicker datePicker) {
            this.datePicker = datePicker;
        }
    }

    public Binding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        final Bundle args = requireArguments();
        binding = new Binding((DatePicker) View.inflate(context, R.layout.spinner_date_picker, null));
        binding.datePicker.setMinDate(args.getLong("arg_min_date"));
        binding.datePicker.updateDate(args.getInt("arg_year"), args.getInt("arg_month"), args.getInt("arg_day"));
        return new MaterialAlertDialogBuilder(context)
                .setView(binding.datePicker)
                .setPositiveButton(android.R.string.ok, new ClickHandler(this, (byte) 8))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
