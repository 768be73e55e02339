package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Picks a time with spinners: hour, minute and, in 12-hour mode, AM or PM. It starts at the
 * "arg_hours" and "arg_minutes" arguments; OK posts the time in 24-hour form as the fragment
 * result "spinner_time_picker_request_key".
 */
public class SpinnerTimePickerDialog extends DialogFragment {

    /** The dialog's pickers. */
    public static final class Binding {
        public final View root;
        public final NumberPicker hourPicker;
        public final NumberPicker minutePicker;
        public final NumberPicker amPmPicker;

        public Binding(View root) {
            this.root = root;
            hourPicker = root.findViewById(R.id.hourPicker);
            minutePicker = root.findViewById(R.id.minutePicker);
            amPmPicker = root.findViewById(R.id.amPmPicker);
        }
    }

    public Binding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        final int hours = requireArguments().getInt("arg_hours");
        final int minutes = requireArguments().getInt("arg_minutes");
        binding = new Binding(View.inflate(context, R.layout.spinner_time_picker, null));
        // The 12-hour test reads the same context as the OK button does.
        if (DateFormat.is24HourFormat(DeskClockApplication.appContext)) {
            binding.hourPicker.setMinValue(0);
            binding.hourPicker.setMaxValue(23);
            binding.hourPicker.setValue(hours);
            binding.amPmPicker.setVisibility(View.GONE);
        } else {
            // 0 and 12 show as 12; the AM/PM picker holds 0 for AM and 1 for PM.
            binding.hourPicker.setMinValue(1);
            binding.hourPicker.setMaxValue(12);
            binding.hourPicker.setValue(hours % 12 == 0 ? 12 : hours % 12);
            binding.amPmPicker.setMinValue(0);
            binding.amPmPicker.setMaxValue(1);
            binding.amPmPicker.setDisplayedValues(new DateFormatSymbols().getAmPmStrings());
            binding.amPmPicker.setValue(hours >= 12 ? 1 : 0);
        }
        binding.minutePicker.setMinValue(0);
        binding.minutePicker.setMaxValue(59);
        binding.minutePicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
        binding.minutePicker.setValue(minutes);
        return new MaterialAlertDialogBuilder(context)
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, new ClickHandler(this, (byte) 9))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
