/*
 * Drives a clock-face time picker from a TimeModel. The constructor registers itself as the
 * TimePickerView's rotate, selection, period and action-up listener, localizes the label arrays,
 * then calls invalidate to derive both hand angles from the model and redraw. Dragging the hand
 * (onRotate) turns the angle into a minute or an hour, writes it to the model and refreshes the
 * chip texts. Releasing the hand (onActionUp) snaps it to the stored angle while inputLocked makes
 * onRotate ignore the rotation this causes. Selection 12 means minute mode and 10 means hour mode
 * throughout.
 */
package com.google.android.material.timepicker;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.best.deskclock.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.timepicker.ClockFaceView;
import com.google.android.material.timepicker.ClockHandView;
import com.google.android.material.timepicker.TimePickerView;

import java.util.Locale;

import unnamed.TimePickerState;

public final class ClockFacePresenter implements TimePickerPresenter, TimePickerState, ClockHandView.OnRotateListener, TimePickerView.OnSelectionChange, TimePickerView.OnPeriodChangeListener, ClockHandView.OnActionUpListener {
    /**
     * Static arrays shared by all instances and rewritten in place by localizeLabels each time a
     * presenter is constructed.
     */
    public static final String[] HOUR_LABELS_12 = {"12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    /**
     * Index equals the hour, so the 24-hour face has 24 entries and index 0 is labelled 00.
     */
    public static final String[] HOUR_LABELS_24 = {"00", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * One label every 5 minutes, so index times 5 gives the minute and index times 30 gives its
     * angle.
     */
    public static final String[] MINUTE_LABELS = {"00", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    /**
     * Hour hand angle in degrees, 30 per displayed hour, kept in step with the model by
     * invalidate, onRotate and onActionUp.
     */
    public float hourAngle;
    /**
     * Set while onActionUp moves the hand itself, so onRotate does not write that rotation back
     * into the model.
     */
    public boolean inputLocked = false;
    /**
     * Minute hand angle in degrees, 6 per minute; for example, minute 45 gives 270.
     */
    public float minuteAngle;
    public final TimeModel model;
    public final TimePickerView view;

    public ClockFacePresenter(TimePickerView timePickerView, TimeModel rectInts) {
        this.view = timePickerView;
        this.model = rectInts;
        // Format 0 shows the AM/PM toggle; format 1 selects the 24-hour labels in updateSelection.
        if (rectInts.format == 0) {
            timePickerView.showToggle();
        }
        timePickerView.addOnRotateListener(this);
        timePickerView.setOnSelectionChangeListener(this);
        timePickerView.setOnPeriodChangeListener(this);
        timePickerView.setOnActionUpListener(this);
        // Hour labels use plain digits and minute labels are zero-padded to two digits, each
        // passed through TimeModel.formatText with the view's resources.
        localizeLabels(HOUR_LABELS_12, "%d");
        localizeLabels(HOUR_LABELS_24, "%d");
        localizeLabels(MINUTE_LABELS, "%02d");
        // Angles, labels and chip texts must come from the model before the view is first shown.
        invalidate();
    }

    @Override
    public final void show() {
        this.view.setVisibility(0);
    }

    @Override
    public final void invalidate() {
        TimeModel rectInts = this.model;
        // Wrapping by 360 maps display hour 12 to 0 degrees; display hour 3 gives 90.
        this.hourAngle = (float) ((rectInts.getHourForDisplay() * 30) % 360);
        this.minuteAngle = (float) (rectInts.minute * 6);
        // Re-applies the current selection without animating the hand.
        updateSelection(rectInts.selection, false);
        updateTextDisplay();
    }

    @Override
    public final void hide() {
        this.view.setVisibility(8);
    }

    @Override
    public final void onRotate(float f, boolean z) {
        // Rotations reported with the flag set, or while onActionUp holds the lock, leave the
        // model untouched.
        if (!this.inputLocked && !z) {
            TimeModel rectInts = this.model;
            // The old hour and minute are kept to decide on haptic feedback at the end.
            int i = rectInts.hour;
            int i2 = rectInts.minute;
            int round = Math.round(f);
            int i3 = rectInts.selection;
            TimePickerView timePickerView = this.view;
            if (i3 == 12) {
                // Adding 3, half of the 6 degrees per minute, rounds to the nearest minute; for
                // example, 100 degrees gives 103 / 6 = 17.
                rectInts.setMinute((round + 3) / 6);
                this.minuteAngle = (float) Math.floor(rectInts.minute * 6);
            } else {
                // Adding 15, half of the 30 degrees per hour, rounds to the nearest hour; for
                // example, 100 degrees gives 115 / 30 = 3.
                int i4 = round + 15;
                int i5 = i4 / 30;
                // On the 24-hour face the angle yields 0 to 11, and hand level 2 adds 12; for
                // example, 100 degrees at level 2 gives hour 15, and 360 degrees wraps to 0 before
                // the level is applied.
                if (rectInts.format == 1) {
                    i5 %= 12;
                    if (timePickerView.getCurrentLevel() == 2) {
                        i5 += 12;
                    }
                }
                rectInts.setHour(i5);
                this.hourAngle = (rectInts.getHourForDisplay() * 30) % 360;
            }
            updateTextDisplay();
            // The tick (haptic constant 4) fires only when the rotation changed the hour or the
            // minute.
            if (!(rectInts.minute == i2 && rectInts.hour == i)) {
                timePickerView.performHapticFeedback(4);
            }
        }
    }

    /**
     * Switches the face between minute mode (12) and hour mode (10): it picks the labels and
     * content-description suffix, sets the hand level, rotates the hand to the stored angle
     * (animated when z is true) and checks the matching chip.
     */
    public final void updateSelection(int i, boolean z) {
        int i2;
        boolean z2;
        boolean z4;
        if (i == 12) {
            z2 = true;
        } else {
            z2 = false;
        }
        TimePickerView timePickerView = this.view;
        ClockHandView clockHandView = timePickerView.findViewById(R.id.material_clock_hand);
        Chip chip = timePickerView.findViewById(R.id.material_hour_tv);
        Chip chip2 = timePickerView.findViewById(R.id.material_minute_tv);
        ClockFaceView clockFaceView = timePickerView.findViewById(R.id.material_clock_face);
        // Only minute mode animates the hand on touch up.
        clockHandView.setAnimateOnTouchUp(z2);
        TimeModel rectInts = this.model;
        rectInts.selection = i;
        int i3 = rectInts.format;
        String[] strArr = z2 ? MINUTE_LABELS : i3 == 1 ? HOUR_LABELS_24 : HOUR_LABELS_12;
        if (z2) {
            i2 = R.string.material_minute_suffix;
        } else if (i3 == 1) {
            i2 = R.string.material_hour_24h_suffix;
        } else {
            i2 = R.string.material_hour_suffix;
        }
        clockFaceView.setValues(strArr, i2);
        int i4;
        // Level 2 is used only on the 24-hour face in hour mode with an hour of 12 or more,
        // matching the +12 applied in onRotate.
        if (rectInts.selection != 10 || i3 != 1 || rectInts.hour < 12) {
            i4 = 1;
        } else {
            i4 = 2;
        }
        ClockHandView clockHandView2 = clockFaceView.findViewById(R.id.material_clock_hand);
        clockHandView2.setCurrentLevel(i4);
        clockHandView2.invalidate();
        clockHandView.setHandRotation(z2 ? this.minuteAngle : this.hourAngle, z);
        if (i == 10) {
            z4 = true;
        } else {
            z4 = false;
        }
        chip2.setChecked(z2);
        chip.setChecked(z4);
        // The selected chip alone gets live region 2 (assertive), so accessibility services
        // announce its text changes.
        chip2.setAccessibilityLiveRegion(z2 ? 2 : 0);
        chip.setAccessibilityLiveRegion(z4 ? 2 : 0);
        // Both delegates are created again on every call, so each chip describes its own selection
        // action.
        ViewCompat.setAccessibilityDelegate(chip, new ClickActionDelegate(timePickerView.getContext(), R.string.material_hour_selection));
        ViewCompat.setAccessibilityDelegate(chip2, new ClickActionDelegate(timePickerView.getContext(), R.string.material_minute_selection));
    }

    public final void updateTextDisplay() {
        TimeModel rectInts = this.model;
        // Period 1 checks the PM button; any other value checks AM.
        int i = rectInts.period;
        int m = rectInts.getHourForDisplay();
        int i2 = this.model.minute;
        TimePickerView timePickerView = this.view;
        ((MaterialButtonToggleGroup) timePickerView.findViewById(R.id.material_clock_period_toggle)).check(i == 1 ? R.id.material_clock_period_pm_button : R.id.material_clock_period_am_button);
        Locale locale = timePickerView.getResources().getConfiguration().locale;
        // Both values are zero-padded with the view's locale, so minute 5 shows as 05.
        String format = String.format(locale, "%02d", Integer.valueOf(i2));
        String format2 = String.format(locale, "%02d", Integer.valueOf(m));
        TextView textView = timePickerView.findViewById(R.id.material_minute_tv);
        // Text is set only when it differs, which avoids redundant updates on every drag step.
        if (!TextUtils.equals(textView.getText(), format)) {
            textView.setText(format);
        }
        TextView textView2 = timePickerView.findViewById(R.id.material_hour_tv);
        if (!TextUtils.equals(textView2.getText(), format2)) {
            textView2.setText(format2);
        }
    }

    public final void localizeLabels(String[] strArr, String str) {
        for (int i = 0; i < strArr.length; i++) {
            // Each entry is replaced in place, which changes the shared static array.
            strArr[i] = TimeModel.formatText(this.view.getResources(), strArr[i], str);
        }
    }

    /** The listeners are set up by the constructor, so this only refreshes the clock face. */
    @Override
    public void initialize() {
        invalidate();
    }

    @Override
    public void onSelectionChanged(int selection) {
        // Selection changes made by the user animate the hand to its new angle.
        updateSelection(selection, true);
    }

    @Override
    public void onPeriodChange(int period) {
        model.setPeriod(period);
    }

    /**
     * When the hand is let go it snaps to the chosen minute, or in hour mode to the nearest
     * hour unless the release is part of a move.
     */
    @Override
    public void onActionUp(float rotation, boolean moveInEventStream) {
        // Locks out onRotate while this method moves the hand.
        inputLocked = true;
        if (model.selection == 12) {
            view.setHandRotation(minuteAngle, false);
        } else {
            if (!moveInEventStream) {
                // In hour mode a release without a move rounds to the nearest hour as onRotate
                // does, but passes the result to setHourOfDay with no hand-level adjustment.
                model.setHourOfDay((Math.round(rotation) + 15) / 30);
                hourAngle = (model.getHourForDisplay() * 30) % 360;
            }
            // The hand animates only when the release was part of a move.
            view.setHandRotation(hourAngle, moveInEventStream);
        }
        inputLocked = false;
        // Runs after unlocking so the chips show the snapped value.
        updateTextDisplay();
    }
}
