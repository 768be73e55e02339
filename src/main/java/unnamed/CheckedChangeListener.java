package unnamed;

import android.os.Bundle;
import android.widget.RadioGroup;

/**
 * A choice in the missed-alarm repeat limit dialog (kind 1): the chosen count goes to the parent
 * fragment manager under REQUEST_KEY and the dialog closes.
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public static final String REQUEST_KEY = "missed_alarm_repeat_limit_request_key";

    public final RepeatLimitDialogFragment fragment;
    public final byte kind;

    public CheckedChangeListener(RepeatLimitDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Bundle result = new Bundle();
        result.putInt("selected_count", fragment.getSelectedCount());
        fragment.getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
        fragment.dismiss();
    }
}
