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

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Lets the user pick one of six vibration patterns. The choice survives recreation through the
 * "vibration_pattern" state key.
 */
public class VibrationPatternDialog extends o00 {
    public String mPrefKey;
    public Vibrator mVibrator;
    public String mVibrationPattern;

    @Override
    public void O() {
        mVibrator = null;
        super.O();
    }

    @Override
    public void T(Bundle outState) {
        super.T(outState);

        // k0 reads this value back, and it takes precedence over the argument of the same name.
        outState.putString("vibration_pattern", mVibrationPattern);
    }

    @Override
    public void V() {
        super.V();

        // Stop the vibration if any.
        mVibrator.cancel();
    }

    @Override
    public Dialog k0(Bundle savedInstanceState) {
        Typeface googleSansFont = AlarmUtils.getTypeface(
                SettingsHelper.getPreferences(DeskClockApplication.getSettings(c0())));

        Bundle bundle = b0();
        // May be null. In that case the dialog also shows the earthquake icon.
        mPrefKey = bundle.getString("arg_pref_key", null);

        mVibrator = c0().getApplicationContext().getSystemService(Vibrator.class);
        // Falls back to "default" when the argument is absent.
        mVibrationPattern = bundle.getString("vibration_pattern", "default");

        if (savedInstanceState != null) {
            // Saved state wins over the argument. If the key is missing, the argument value is
            // kept.
            mVibrationPattern = savedInstanceState.getString("vibration_pattern", mVibrationPattern);
        }

        final LayoutInflater inflater = u();

        @SuppressLint("InflateParams") View mDialogList = inflater.inflate(R.layout.vibration_pattern_dialog, null, false);

        // The layout root must be a NestedScrollView, or this cast throws. The root becomes the
        // dialog's content view.
        final NestedScrollView mRadioScrollView = (NestedScrollView) mDialogList;

        // Look up the views; the first one that is missing is reported below.
        int missingId = R.id.vibration_pattern_default_button;
        // Each lookup runs only if the previous one succeeded, so missingId always names the first
        // view that was not found.
        final MaterialRadioButton defaultButton = (MaterialRadioButton) ResourceHelper.findViewInChildren(
                mDialogList,
                R.id.vibration_pattern_default_button
        );
        if (defaultButton != null) {
            missingId = R.id.vibration_pattern_escalating_button;
            final MaterialRadioButton escalatingButton = (MaterialRadioButton) ResourceHelper.findViewInChildren(
                    mDialogList,
                    R.id.vibration_pattern_escalating_button
            );
            if (escalatingButton != null) {
                missingId = R.id.vibration_pattern_heartbeat_button;
                final MaterialRadioButton heartbeatButton = (MaterialRadioButton) ResourceHelper.findViewInChildren(
                        mDialogList,
                        R.id.vibration_pattern_heartbeat_button
                );
                if (heartbeatButton != null) {
                    missingId = R.id.vibration_pattern_soft_button;
                    final MaterialRadioButton softButton = (MaterialRadioButton) ResourceHelper.findViewInChildren(
                            mDialogList,
                            R.id.vibration_pattern_soft_button
                    );
                    if (softButton != null) {
                        missingId = R.id.vibration_pattern_strong_button;
                        final MaterialRadioButton strongButton = (MaterialRadioButton) ResourceHelper.findViewInChildren(
                                mDialogList,
                                R.id.vibration_pattern_strong_button
                        );
                        if (strongButton != null) {
                            missingId = R.id.vibration_pattern_tick_tock_button;
                            final MaterialRadioButton tickTockButton = (MaterialRadioButton) ResourceHelper.findViewInChildren(
                                    mDialogList,
                                    R.id.vibration_pattern_tick_tock_button
                            );
                            if (tickTockButton != null) {
                                missingId = R.id.vibration_radio_group;
                                RadioGroup mRadioGroup = (RadioGroup) ResourceHelper.findViewInChildren(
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
                                    final CharSequence[] keys = x().getStringArray(R.array.vibration_pattern_values);

                                    // Button i is paired with value i, so the array order above
                                    // must match R.array.vibration_pattern_values. That array
                                    // needs at least six entries. The order deliberately differs
                                    // from the lookup order, with soft and strong before
                                    // heartbeat.
                                    for (int i = 0; i < mRadioButtons.length; i++) {
                                        mRadioButtons[i].setTag(keys[i]);
                                        mRadioButtons[i].setTypeface(googleSansFont);

                                        // If no value matches the current pattern, no button
                                        // starts checked.
                                        if (keys[i].equals(mVibrationPattern)) {
                                            mRadioButtons[i].setChecked(true);
                                        }
                                    }

                                    // Setup the listener.
                                    mRadioGroup.setOnCheckedChangeListener(
                                            new RadioChangeListener(VibrationPatternDialog.this, (byte) 3));

                                    // Setup the dialog
                                    return DialogFactory.createAlertDialog(
                                            c0(),
                                            null,
                                            mPrefKey == null ? DrawableLoader.getDrawable(c0(), R.drawable.ic_earthquake) : null,
                                            y(R.string.vibration_pattern_title),
                                            null,
                                            mRadioScrollView,
                                            y(android.R.string.ok),
                                            new DialogButtonListener(VibrationPatternDialog.this, (byte) 0),
                                            y(android.R.string.cancel),
                                            new DialogButtonListener(VibrationPatternDialog.this, (byte) 1),
                                            y(R.string.preview_title),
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
        // Reached only when one of the lookups above returned null.
        ExceptionHelper.fail("Missing required view with ID: "
                .concat(mDialogList.getResources().getResourceName(missingId)));
        return null;
    }
}
