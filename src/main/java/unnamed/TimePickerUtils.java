package unnamed;

import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.Fragment;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

/** Opens the time picker the settings choose for a host fragment. */
public final class TimePickerUtils {
    private TimePickerUtils() {
    }

    /**
     * Opens the spinner dialog for the style "spinner" and the Material picker otherwise, at the
     * given time, in the host's child manager. The spinner posts "spinner_time_picker_request_key"
     * there; the Material picker's OK posts "material_time_picker_request_key" (ClickDispatcher
     * kind 1). The style "text" opens the Material picker on its keyboard input.
     */
    public static void showTimePicker(Fragment host, String tag, int hour, int minute, String style) {
        if (style.equals("spinner")) {
            Bundle args = new Bundle();
            args.putInt("arg_hours", hour);
            args.putInt("arg_minutes", minute);
            SpinnerTimePickerDialog dialog = new SpinnerTimePickerDialog();
            dialog.setArguments(args);
            dialog.show(host.getChildFragmentManager(), tag);
            return;
        }
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(DateFormat.is24HourFormat(host.requireContext()) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                .setHour(hour)
                .setMinute(minute)
                .setInputMode(style.equals("text") ? MaterialTimePicker.INPUT_MODE_KEYBOARD : MaterialTimePicker.INPUT_MODE_CLOCK)
                .build();
        picker.addOnPositiveButtonClickListener(new ClickDispatcher(host, picker, (byte) 1));
        picker.show(host.getChildFragmentManager(), tag);
    }

    /**
     * Opens the Material picker in the given manager; OK posts the time as
     * "material_time_picker_request_key" there. The style "text" opens its keyboard input;
     * timeFormat is a TimeFormat value.
     */
    public static void showMaterialTimePicker(android.content.Context context, androidx.fragment.app.FragmentManager manager, String tag,
            int hour, int minute, String style, int timeFormat, android.graphics.Typeface typeface) {
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(timeFormat)
                .setHour(hour)
                .setMinute(minute)
                .setInputMode(style.equals("text") ? MaterialTimePicker.INPUT_MODE_KEYBOARD : MaterialTimePicker.INPUT_MODE_CLOCK)
                .build();
        picker.addOnPositiveButtonClickListener(view -> {
            Bundle result = new Bundle();
            result.putInt("material_time_picker_hours", picker.getHour() % 24);
            result.putInt("material_time_picker_minutes", picker.getMinute());
            manager.setFragmentResult("material_time_picker_request_key", result);
        });
        picker.getLifecycle().addObserver(new TypefaceObserver(picker, typeface, (byte) 15, false));
        picker.show(manager, tag);
    }
}
