/*
 * Dialog fragment for choosing how often a missed alarm repeats: never, 1, 3, 5 or 10 times, or
 * indefinitely. onCreateDialog inflates the layout, checks that every button and the group exist,
 * builds the binding, applies the app font and checks the button for the initial count. That count
 * comes from saved state when present, otherwise from the arguments. getSelectedCount maps the
 * checked button back to a number, which onSaveInstanceState stores. The binding lives from
 * onCreateDialog until onDestroyView.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

public class RepeatLimitDialogFragment extends DialogFragment {
    /**
     * Null before onCreateDialog and after onDestroyView; getSelectedCount reads through it.
     */
    public AlarmMissedRepeatLimitDialogBinding binding;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the current choice lets a recreated dialog restore it in place of the argument
        // value.
        outState.putInt("selected_count", getSelectedCount());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Typeface appFont = AlarmUtils.getTypeface(PreferenceUtils.getFontPreference(DeskClockApplication.getDefaultSharedPreferences(requireContext())));

        // requireArguments needs arguments to be set; a missing key gives 0, which selects
        // rb_never.
        int initialCount = requireArguments().getInt("selected_count", 0);
        if (savedInstanceState != null) {
            initialCount = savedInstanceState.getInt("selected_count", initialCount);
        }

        View view = getLayoutInflater().inflate(R.layout.alarm_missed_repeat_limit_dialog, null, false);
        // Every view of the layout must be present before the binding is built
        int missingId;
        // Ids are checked in a fixed order, and only the first missing one is reported.
        if (ViewFinder.findChildViewById(view, R.id.rb_10_times) == null) {
            missingId = R.id.rb_10_times;
        } else if (ViewFinder.findChildViewById(view, R.id.rb_1_time) == null) {
            missingId = R.id.rb_1_time;
        } else if (ViewFinder.findChildViewById(view, R.id.rb_3_times) == null) {
            missingId = R.id.rb_3_times;
        } else if (ViewFinder.findChildViewById(view, R.id.rb_5_times) == null) {
            missingId = R.id.rb_5_times;
        } else if (ViewFinder.findChildViewById(view, R.id.rb_indefinitely) == null) {
            missingId = R.id.rb_indefinitely;
        } else if (ViewFinder.findChildViewById(view, R.id.rb_never) == null) {
            missingId = R.id.rb_never;
        } else {
            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.repeat_limit_radio_group);
            if (radioGroup != null) {
                // The cast expects the layout root to be a NestedScrollView.
                NestedScrollView rootView = (NestedScrollView) view;
                this.binding = new AlarmMissedRepeatLimitDialogBinding(rootView, radioGroup);
                // Only RadioButton children get the font; any other child of the group is left as
                // it is.
                for (int i = 0; i < this.binding.repeatLimitRadioGroup.getChildCount(); i++) {
                    View child = this.binding.repeatLimitRadioGroup.getChildAt(i);
                    if (child instanceof RadioButton) {
                        ((RadioButton) child).setTypeface(appFont);
                    }
                }

                int selectedId;
                // Any count other than 0, 1, 3, 5 or 10 selects rb_indefinitely; for example, -1
                // from getSelectedCount or 7 both land there.
                switch (initialCount) {
                    case 0: selectedId = R.id.rb_never;             break;
                    case 1: selectedId = R.id.rb_1_time;            break;
                    case 3: selectedId = R.id.rb_3_times;           break;
                    case 5: selectedId = R.id.rb_5_times;           break;
                    case 10: selectedId = R.id.rb_10_times;         break;
                    default: selectedId = R.id.rb_indefinitely;     break;
                }
                this.binding.repeatLimitRadioGroup.check(selectedId);
                // The listener is attached after check, so the initial selection does not trigger
                // it.
                this.binding.repeatLimitRadioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 1));

                return DialogFactory.createDialog(requireContext(), null, ResourceHelper.getDrawable(requireContext(), R.drawable.ic_repeat), getString(R.string.missed_alarm_repeat_limit_title), null, rootView, null, null, getString(android.R.string.cancel), null, null, null, null, 1);
            }
            missingId = R.id.repeat_limit_radio_group;
        }
        // Reached only when some view is missing; the message names that view's resource.
        MultiModeHandler.throwNullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Clearing it drops the view references; getSelectedCount cannot run after this.
        this.binding = null;
        super.onDestroyView();
    }

    /**
     * Inverse of the switch in onCreateDialog. rb_indefinitely, or no checked button (id -1),
     * returns -1.
     */
    public final int getSelectedCount() {
        int checkedRadioButtonId = this.binding.repeatLimitRadioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_never) return 0;
        if (checkedRadioButtonId == R.id.rb_1_time) return 1;
        if (checkedRadioButtonId == R.id.rb_3_times) return 3;
        if (checkedRadioButtonId == R.id.rb_5_times) return 5;
        if (checkedRadioButtonId == R.id.rb_10_times) return 10;
        return -1;
    }
}
