/*
 * Dialog fragment that lets the user enter a vibration start delay in minutes or pick none, then
 * returns the minutes times 60 to the parent fragment manager. onCreateDialog restores the minutes
 * and checkbox state from saved state or arguments, binds the layout, wires listeners and builds
 * the dialog. onSaveInstanceState writes the same two keys back, and onDestroyView unhooks
 * listeners and drops the view references. updateNoneCheckboxState disables and empties the input
 * when none is checked, and showError and clearError switch the title, field colours and button
 * enablement. onConfirm turns the entry into a result and passes it to sendResult.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class VibrationDelayDialog extends BaseDialogFragment {
    /**
     * Kept as a field so that onDestroyView removes the same instance onCreateDialog added.
     */
    public final MinutesTextWatcher  textWatcher          = new MinutesTextWatcher(this, (byte) 9);
    public       boolean             hasFocusedInput      = false;
    public       Typeface            typeface;
    /**
     * Set only when onCreateDialog finds every required view, and cleared in onDestroyView.
     * Methods that use it must run between those two points.
     */
    public       VibrationDelayBinding binding;
    /**
     * showError and clearError check this for null before use.
     */
    public       Button              neutralButton;
    public       Button              positiveButton;

    public static boolean isValidMinutes(final String input) {
        final int minutes = !input.isEmpty() ? Integer.parseInt(input) : 0;
        return minutes < 0 || minutes > 10;
    }
    @Override
    public final void onDestroyView() {
        // Unregister the callback that handles the keyboard's done action.
        ((TextInputEditText) binding.editMinutes).setOnEditorActionListener(null);

        ((TextInputEditText) binding.editMinutes).removeTextChangedListener(textWatcher);

        // Cleared after the listeners are removed. Any later access through binding throws until
        // onCreateDialog rebinds.
        binding = null;
        positiveButton = null;
        neutralButton = null;
        typeface = null;

        super.onDestroyView();
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Focus and the delayed task apply only while a delay can be typed; with none checked the
        // field is disabled.
        if (!((MaterialCheckBox) binding.noneCheckbox).isChecked()) {
            ((TextInputEditText) binding.editMinutes).requestFocus();
            // Runs DelayedFocusTask 200 ms later through the input view's message queue.
            final DelayedFocusTask focusTask = new DelayedFocusTask(this, (byte) 1);
            ((TextInputEditText) binding.editMinutes).postDelayed(focusTask, 200L);
        }
    }
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the entered minutes and the checkbox state.
        final String inputMinutes = ((TextInputEditText) binding.editMinutes).getText() != null ?
                ((TextInputEditText) binding.editMinutes).getText().toString() : "";
        // Empty text is saved as 0, which onCreateDialog later shows as an empty field.
        final int minutes = inputMinutes.isEmpty() ? 0 : Integer.parseInt(inputMinutes);

        // Uses the same keys as the arguments, so onCreateDialog reads either source the same way.
        outState.putInt("vibration_start_delay_arg_edit_minutes", minutes);
        outState.putBoolean(
                "arg_vibration_delay_none",
                ((MaterialCheckBox) binding.noneCheckbox).isChecked()
        );
    }
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        typeface = AlarmUtils.getTypeface(PreferenceUtils.getFontPreference(
                DeskClockApplication.getDefaultSharedPreferences(requireContext())));

        final BaseBundle arguments = requireArguments();

        // Defaults to 0 minutes with none checked when the caller passes neither value.
        int initialMinutes = arguments.getInt("vibration_start_delay_arg_edit_minutes", 0);
        boolean isDefaultNoneSelected = arguments.getBoolean("arg_vibration_delay_none", true);

        // Saved state overrides the arguments key by key, falling back to the argument value for
        // any missing key.
        if (savedInstanceState != null) {
            initialMinutes = savedInstanceState.getInt(
                    "vibration_start_delay_arg_edit_minutes",
                    initialMinutes
            );
            isDefaultNoneSelected = savedInstanceState.getBoolean(
                    "arg_vibration_delay_none",
                    isDefaultNoneSelected
            );
        }

        final View view = getLayoutInflater().inflate(R.layout.vibration_start_delay_dialog, null, false);
        // Tracks the view being looked up so a missing one can be reported.
        int missingId = R.id.divider;
        // Views are checked in order, and each success moves missingId to the next id. Example: if
        // edit_minutes is missing, missingId still holds that id when the checks stop, so the
        // report names it.
        if ((MaterialDivider) ViewFinder.findChildViewById(view, R.id.divider) != null) {
            missingId = R.id.edit_minutes;
            final TextInputEditText editMinutes =
                    (TextInputEditText) ViewFinder.findChildViewById(view, R.id.edit_minutes);
            if (editMinutes != null) {
                // The cast requires the inflated layout's top view to be a NestedScrollView.
                final NestedScrollView root = (NestedScrollView) view;
                missingId = R.id.text_input_layout_minutes;
                final TextInputLayout layoutMinutes =
                        (TextInputLayout) ViewFinder.findChildViewById(view, R.id.text_input_layout_minutes);
                if (layoutMinutes != null) {
                    missingId = R.id.vibration_start_delay_none_checkbox;
                    final MaterialCheckBox noneCheckbox = (MaterialCheckBox) ViewFinder.findChildViewById(view,
                            R.id.vibration_start_delay_none_checkbox);
                    if (noneCheckbox != null) {
                        binding = new VibrationDelayBinding(root, editMinutes, layoutMinutes, noneCheckbox);
                        ((MaterialCheckBox) binding.noneCheckbox).setTypeface(typeface);
                        ((MaterialCheckBox) binding.noneCheckbox).setChecked(isDefaultNoneSelected);

                        // 0 means no delay and is shown as an empty field rather than as "0".
                        if (initialMinutes == 0) {
                            ((TextInputEditText) binding.editMinutes).setText("");
                        } else {
                            ((TextInputEditText) binding.editMinutes)
                                    .setText(String.valueOf(initialMinutes));
                        }
                        ((TextInputEditText) binding.editMinutes).setTypeface(typeface);

                        // Runs after setText, so a checked box empties the text just set and
                        // disables the field.
                        updateNoneCheckboxState();
                        ((TextInputEditText) binding.editMinutes).selectAll();
                        ((TextInputEditText) binding.editMinutes).requestFocus();
                        ((TextInputEditText) binding.editMinutes).setInputType(InputType.TYPE_CLASS_NUMBER);
                        ((TextInputEditText) binding.editMinutes).setImeOptions(EditorInfo.IME_ACTION_DONE);
                        ((TextInputEditText) binding.editMinutes).setOnEditorActionListener(
                                new EditorActionHandler(this, (byte) 7));
                        ((TextInputEditText) binding.editMinutes).addTextChangedListener(textWatcher);
                        AlarmUtils.styleEditText((TextInputEditText) binding.editMinutes);

                        ((MaterialCheckBox) binding.noneCheckbox)
                                .setOnCheckedChangeListener(new NoneCheckListener(this, (byte) 4));

                        // The OK and default buttons get DialogButtonClick handlers of kinds 0 and
                        // 1. Cancel gets no handler.
                        return DialogFactory.createDialog(
                                requireContext(),
                                null,
                                null,
                                getString(R.string.vibration_start_delay_title),
                                null,
                                (NestedScrollView) binding.root,
                                getString(android.R.string.ok),
                                new DialogButtonClick(this, (byte) 0),
                                getString(android.R.string.cancel),
                                null,
                                getString(R.string.label_default),
                                new DialogButtonClick(this, (byte) 1),
                                new OnDismissHandler(this, (byte) 17),
                                isDefaultNoneSelected ? 1 : 2
                        );
                    }
                }
            }
        }
        // Reached only when a required view is missing. The dialog then returns null instead of a
        // Dialog.
        ErrorReporter.report("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
        return null;
    }
    /**
     * Sends the value under the fixed request key, together with the pref key copied from the
     * arguments.
     */
    public final void sendResult(final int resultValue) {
        final Bundle result = new Bundle();
        result.putInt("vibration_start_delay_value", resultValue);
        result.putString("vibration_start_delay_result_pref_key", requireArguments()
                .getString("vibration_start_delay_arg_pref_key"));
        getParentFragmentManager().setFragmentResult("vibration_start_delay_request_key", result);
    }
    public final void onConfirm() {
        final boolean isNoneSelected = ((MaterialCheckBox) binding.noneCheckbox).isChecked();
        
        int result;
        // Example: with none unchecked, entering 5 sends 300. Entering 0 or leaving the field
        // empty sends 0 and checks none.
        if (isNoneSelected) {
            result = 0;
        } else {
            final String inputMinutes = ((TextInputEditText) binding.editMinutes).getText() != null ?
                    ((TextInputEditText) binding.editMinutes).getText().toString() : "";
            final int minutes = inputMinutes.isEmpty() ? 0 : Integer.parseInt(inputMinutes);

            if (minutes == 0) {
                result = 0;
                ((MaterialCheckBox) binding.noneCheckbox).setChecked(true);
            } else {
                result = minutes * 60;
            }
        }
        sendResult(result);
    }
    public final void showError() {
        // The title view may be absent. In that case only the field colours and the OK button
        // change.
        final TextView title = (TextView) ((DialogWrapper) requireDialog()).findViewById(R.id.dialog_title);
        if (title != null) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ResourceHelper.getDrawable(requireContext(), R.drawable.ic_error),
                    null,
                    null,
                    null
            );
            // 18 dp converted to pixels for the current display density.
            title.setCompoundDrawablePadding(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                            getResources().getDisplayMetrics()));
            title.setText(getString(R.string.timer_time_warning_box_title));
        }

        final int errorColor = requireContext().getColor(R.color.md_theme_error);
        ((TextInputLayout) binding.layoutMinutes).setBoxStrokeColor(errorColor);
        ((TextInputLayout) binding.layoutMinutes).setHintTextColor(ColorStateList.valueOf(errorColor)
        );

        if (positiveButton != null) {
            // OK stays disabled until clearError re-enables it.
            positiveButton.setEnabled(false);
        }
    }
    public final void clearError() {
        final TextView title = (TextView) ((DialogWrapper) requireDialog()).findViewById(R.id.dialog_title);
        if (title != null) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            title.setText(getString(R.string.vibration_start_delay_title));
        }

        final Integer primaryColor = ViewUtils.resolveThemeColor(requireContext(), R.attr.colorPrimary);
        // Falls back to black when the theme colour cannot be resolved.
        final int goodColor = primaryColor != null ? primaryColor : Color.BLACK;
        ((TextInputLayout) binding.layoutMinutes).setBoxStrokeColor(goodColor);
        ((TextInputLayout) binding.layoutMinutes)
                .setHintTextColor(ColorStateList.valueOf(goodColor));
        ((TextInputLayout) binding.layoutMinutes)
                .setEnabled(!((MaterialCheckBox) binding.noneCheckbox).isChecked());

        if (positiveButton != null) {
            positiveButton.setEnabled(true);
        }

        if (neutralButton != null) {
            final String inputMinutes = ((TextInputEditText) binding.editMinutes).getText() != null ?
                    ((TextInputEditText) binding.editMinutes).getText().toString() : "";
            final int minutes = inputMinutes.isEmpty() ? 0 : Integer.parseInt(inputMinutes);
            // The default button is enabled only for a nonzero delay. An entry of 0 or an empty
            // field gives 0 and disables it; 2 gives 120 and enables it.
            neutralButton.setEnabled(minutes * 60 != 0);
        }
    }
    public final void updateNoneCheckboxState() {
        final boolean isNoneSelected = ((MaterialCheckBox) binding.noneCheckbox).isChecked();
        ((TextInputLayout) binding.layoutMinutes).setTypeface(typeface);
        ((TextInputLayout) binding.layoutMinutes).setEnabled(!isNoneSelected);
        // Checking none clears the helper text and empties the field. Unchecking shows the warning
        // helper text with the dialog font.
        if (isNoneSelected) {
            ((TextInputLayout) binding.layoutMinutes).setHelperText(null);
            ((TextInputEditText) binding.editMinutes).setText("");
        } else {
            ((TextInputLayout) binding.layoutMinutes)
                    .setHelperText(getString(R.string.vibration_start_delay_warning_box_text));
            ((TextView) ((TextInputLayout) binding.layoutMinutes)
                    .findViewById(R.id.textinput_helper_text)).setTypeface(typeface);
        }
    }
}
