package unnamed;

import com.best.deskclock.R;

/** Asks how long a ringing timer rings before it is silenced (minimal: minutes and seconds). */
public class AutoSilenceDurationDialog extends DurationInputDialog {

    public static final String REQUEST_KEY = "auto_silence_duration_request_key";

    public AutoSilenceDurationDialog() {
        super(REQUEST_KEY, "auto_silence_duration_arg_edit_auto_silence_minutes", "auto_silence_duration_arg_edit_auto_silence_seconds", "auto_silence_duration_result_pref_key", "auto_silence_duration_value", R.string.timer_auto_silence_title);
    }
}
