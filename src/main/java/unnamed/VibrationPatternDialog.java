/*
 * Dialog fragment that lets the user pick one of six vibration patterns with radio buttons.
 * onCreateDialog reads the preference key and starting pattern from the arguments, lets saved
 * state override the pattern, and inflates the layout. It then tags each button with a value from
 * vibration_pattern_values, checks the button whose value matches, and builds the dialog through
 * DialogFactory. The Vibrator is fetched in onCreateDialog, cancelled in onStop and dropped in
 * onDestroy, so onStop relies on onCreateDialog having set it. If an expected view is missing, the
 * first missing ID is reported and no dialog is returned.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public class VibrationPatternDialog extends DialogFragment {
    /**
     * Read from the "arg_pref_key" argument. When it is null the dialog gets the earthquake icon;
     * otherwise it gets no icon.
     */
    public String mPrefKey;
    /**
     * Obtained from the application context, and set to null in onDestroy so the fragment holds no
     * reference to it afterwards.
     */
    public Vibrator mVibrator;
    /**
     * Compared against the button tags to pick the checked button. It starts as "default" when the
     * argument is absent and is saved under "vibration_pattern".
     */
    public String mVibrationPattern;

    @Override
    public void onDestroy() {
        mVibrator = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // onCreateDialog reads this value back, and it takes precedence over the argument of the same name.
        outState.putString("vibration_pattern", mVibrationPattern);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop the vibration if any.
        mVibrator.cancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Typeface googleSansFont = AlarmUtils.getTypeface(
                PreferenceUtils.getFontPreference(DeskClockApplication.getDefaultSharedPreferences(requireContext())));

        Bundle bundle = requireArguments();
        mPrefKey = bundle.getString("arg_pref_key", null);

        mVibrator = requireContext().getApplicationContext().getSystemService(Vibrator.class);
        mVibrationPattern = bundle.getString("vibration_pattern", "default");

        // After recreation, the saved pattern replaces the one from the arguments, so the argument
        // only seeds the first creation.
        if (savedInstanceState != null) {
            mVibrationPattern = savedInstanceState.getString("vibration_pattern", mVibrationPattern);
        }

        final LayoutInflater inflater = getLayoutInflater();

        @SuppressLint("InflateParams") View mDialogList = inflater.inflate(R.layout.vibration_pattern_dialog, null, false);

        // The layout's root must be a NestedScrollView, or this cast throws; this view is what
        // gets passed to DialogFactory.
        final NestedScrollView mRadioScrollView = (NestedScrollView) mDialogList;

        // Look up the views; the first one that is missing is reported below.
        int missingId = R.id.vibration_pattern_default_button;
        // missingId is advanced before each lookup, so when a lookup returns null it already names
        // that view. For example, a missing heartbeat button leaves missingId at the heartbeat ID.
        final MaterialRadioButton defaultButton = (MaterialRadioButton) ViewFinder.findChildViewById(
                mDialogList,
                R.id.vibration_pattern_default_button
        );
        if (defaultButton != null) {
            missingId = R.id.vibration_pattern_escalating_button;
            final MaterialRadioButton escalatingButton = (MaterialRadioButton) ViewFinder.findChildViewById(
                    mDialogList,
                    R.id.vibration_pattern_escalating_button
            );
            if (escalatingButton != null) {
                missingId = R.id.vibration_pattern_heartbeat_button;
                final MaterialRadioButton heartbeatButton = (MaterialRadioButton) ViewFinder.findChildViewById(
                        mDialogList,
                        R.id.vibration_pattern_heartbeat_button
                );
                if (heartbeatButton != null) {
                    missingId = R.id.vibration_pattern_soft_button;
                    final MaterialRadioButton softButton = (MaterialRadioButton) ViewFinder.findChildViewById(
                            mDialogList,
                            R.id.vibration_pattern_soft_button
                    );
                    if (softButton != null) {
                        missingId = R.id.vibration_pattern_strong_button;
                        final MaterialRadioButton strongButton = (MaterialRadioButton) ViewFinder.findChildViewById(
                                mDialogList,
                                R.id.vibration_pattern_strong_button
                        );
                        if (strongButton != null) {
                            missingId = R.id.vibration_pattern_tick_tock_button;
                            final MaterialRadioButton tickTockButton = (MaterialRadioButton) ViewFinder.findChildViewById(
                                    mDialogList,
                                    R.id.vibration_pattern_tick_tock_button
                            );
                            if (tickTockButton != null) {
                                missingId = R.id.vibration_radio_group;
                                RadioGroup mRadioGroup = (RadioGroup) ViewFinder.findChildViewById(
                                        mDialogList,
                                        R.id.vibration_radio_group
                                );
                                if (mRadioGroup != null) {
                                    // Set up the buttons.
                                    final MaterialRadioButton[] mRadioButtons = new MaterialRadioButton[]{
                                            defaultButton,
                                            softButton,
                                            strongButton,
                                            heartbeatButton,
                                            escalatingButton,
                                            tickTockButton,
                                    };

                                    // Each button carries its pattern value as its tag.
                                    final CharSequence[] keys = getResources().getStringArray(R.array.vibration_pattern_values);

                                    // Buttons and keys are paired by index. The string array
                                    // therefore needs at least six values, listed in the order of
                                    // mRadioButtons (default, soft, strong, heartbeat, escalating,
                                    // tick-tock), which differs from the lookup order above. If no
                                    // value equals mVibrationPattern, no button starts checked.
                                    for (int i = 0; i < mRadioButtons.length; i++) {
                                        mRadioButtons[i].setTag(keys[i]);
                                        // Uses the typeface resolved from the font preference at
                                        // the top of onCreateDialog.
                                        mRadioButtons[i].setTypeface(googleSansFont);

                                        if (keys[i].equals(mVibrationPattern)) {
                                            mRadioButtons[i].setChecked(true);
                                        }
                                    }

                                    // Setup the listener.
                                    mRadioGroup.setOnCheckedChangeListener(
                                            new RadioChangeListener(VibrationPatternDialog.this, (byte) 3));

                                    // Setup the dialog
                                    return DialogFactory.createDialog(
                                            requireContext(),
                                            null,
                                            mPrefKey == null ? ResourceHelper.getDrawable(requireContext(), R.drawable.ic_earthquake) : null,
                                            getString(R.string.vibration_pattern_title),
                                            null,
                                            mRadioScrollView,
                                            getString(android.R.string.ok),
                                            new DialogButtonListener(VibrationPatternDialog.this, (byte) 0),
                                            getString(android.R.string.cancel),
                                            new DialogButtonListener(VibrationPatternDialog.this, (byte) 1),
                                            getString(R.string.preview_title),
                                            null,
                                            new OnDismissHandler(VibrationPatternDialog.this, (byte) 16),
                                            1
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null. getResourceName turns the ID
        // into its full resource name for the report, and the method then returns null instead of
        // a dialog.
        ErrorReporter.report("Missing required view with ID: "
                .concat(mDialogList.getResources().getResourceName(missingId)));
        return null;
    }
}
