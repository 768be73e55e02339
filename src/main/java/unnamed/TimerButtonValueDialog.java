package unnamed;

import com.best.deskclock.R;

/** Asks for the time that a timer's custom-time button adds or removes. */
public class TimerButtonValueDialog extends DurationInputDialog {

    public static final String REQUEST_KEY = "timer_button_value_request_key";

    public TimerButtonValueDialog() {
        super(REQUEST_KEY, "timer_button_value_arg_minutes", "timer_button_value_arg_seconds", "result_pref_key", "time_button_value", R.string.timer_button_value_title);
    }
}
