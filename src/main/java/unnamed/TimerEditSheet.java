package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The bottom sheet opened by tapping a timer row: the timer's hours, minutes, seconds and label,
 * a Save button that sets them (the timer is reset to its new length) and a Delete button.
 */
public final class TimerEditSheet extends BottomSheetDialogFragment {

    public TimerModel timerModel;
    /** Set once the timer is deleted from this sheet. */
    public boolean deleted;
    /** Whether the buttons give haptic feedback. */
    public boolean hapticFeedback;
    public TimerItem2 timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timer_edit_sheet, container, false);
        timerModel = AppModel.INSTANCE.getTimerModel();
        hapticFeedback = DeskClockApplication.getDefaultSharedPreferences(requireContext())
                .getBoolean("key_haptic_feedback", true);
        timer = timerModel.getTimer(requireArguments().getInt("arg_timer_id"));
        // The timer went while the sheet was away (a recreated screen).
        if (timer == null) {
            dismiss();
            return view;
        }
        EditText hours = view.findViewById(R.id.timer_edit_hours);
        EditText minutes = view.findViewById(R.id.timer_edit_minutes);
        EditText seconds = view.findViewById(R.id.timer_edit_seconds);
        EditText label = view.findViewById(R.id.timer_edit_label);
        long length = timer.length / 1000;
        hours.setText(String.valueOf(length / 3600));
        minutes.setText(String.valueOf(length / 60 % 60));
        seconds.setText(String.valueOf(length % 60));
        label.setText(timer.label);
        view.findViewById(R.id.timer_edit_delete).setOnClickListener(new ClickDispatcher(this, timer, (byte) 9));
        view.findViewById(R.id.timer_edit_save).setOnClickListener(v -> {
            long newLength = (parse(hours) * 3600L + parse(minutes) * 60L + parse(seconds)) * 1000L;
            // A length of zero is refused and the sheet stays open.
            if (newLength == 0) {
                seconds.setError(getString(R.string.timer_length_required));
                return;
            }
            timerModel.updateTimer(timer, newLength, label.getText().toString());
            dismiss();
        });
        return view;
    }

    private static int parse(EditText field) {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
