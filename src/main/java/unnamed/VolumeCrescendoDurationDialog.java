package unnamed;

import com.best.deskclock.R;

/** Asks how long the ringing takes to reach full volume (minimal: minutes and seconds). */
public class VolumeCrescendoDurationDialog extends DurationInputDialog {

    public static final String REQUEST_KEY = "volume_crescendo_duration_request_key";

    public VolumeCrescendoDurationDialog() {
        super(REQUEST_KEY, "volume_crescendo_duration_arg_edit_volume_crescendo_minutes", "volume_crescendo_duration_arg_edit_volume_crescendo_seconds", "volume_crescendo_duration_result_pref_key", "volume_crescendo_duration_value", R.string.timer_crescendo_duration_title);
    }
}
