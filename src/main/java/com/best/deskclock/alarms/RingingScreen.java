package com.best.deskclock.alarms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.best.deskclock.R;
import com.best.deskclock.uicomponents.AnalogClock;
import com.google.android.material.button.MaterialButton;

import java.util.Calendar;
import java.util.Random;

import unnamed.AlarmUtils;
import unnamed.ClearButtonTextWatcher;
import unnamed.ClickHandler;
import unnamed.ClockStyler;
import unnamed.ClockVisibilityHelper;
import unnamed.MainHost;
import unnamed.MathChallenge;
import unnamed.MathChallengeBinding;
import unnamed.MathChallengeClickListener;
import unnamed.MenuItemData;
import unnamed.PreferenceUtils;
import unnamed.RingtoneConstants;
import unnamed.RingtoneModel;
import unnamed.TouchGestureListener;
import unnamed.TouchHandler;
import unnamed.ViewUtils;

/**
 * The views of the ringing screen (layout alarm_activity) in the look of the "Alarm display"
 * settings (AlarmDisplaySettingsFragment), shared by AlarmActivity and its preview
 * (AlarmDisplayPreviewActivity): the clock in its style and size, the label, the ringtone title,
 * the colours and text shadow; with swipe on a slide control that snoozes at its left end and
 * dismisses at its right end, else the Snooze and Dismiss buttons; the snooze minutes selector.
 * Dismissing an alarm with a math difficulty asks the math challenge first.
 */
public class RingingScreen {
    public final View root;
    public final ImageView backgroundImage;
    public final TextClock clockView;
    public final AnalogClock analogClock;
    public final TextView titleView;
    public final TextView ringtoneTitleView;
    public final TextView messageView;
    public final View buttons;
    public final MaterialButton snoozeButton;
    public final MaterialButton dismissButton;
    public final View slideZone;
    public final SeekBar slider;
    public final View snoozeSelector;
    public final MaterialButton snoozeMinusButton;
    public final TextView snoozeMinutesView;
    public final MaterialButton snoozePlusButton;
    /** The minutes that Snooze snoozes for; the snooze selector changes them. */
    public int snoozeMinutes;
    /** Whether "Snoozed" or "Alarm off" shows before the alarm is snoozed or dismissed. */
    public boolean showActionMessage;
    /** The math challenge on screen, or null. */
    public MainHost mathChallengeHost;
    private final MathChallenge[] mathChallenge = new MathChallenge[1];

    public RingingScreen(View root) {
        this.root = root;
        backgroundImage = root.findViewById(R.id.alarm_background_image);
        clockView = root.findViewById(R.id.alarm_clock);
        analogClock = root.findViewById(R.id.alarm_analog_clock);
        titleView = root.findViewById(R.id.alarm_title);
        ringtoneTitleView = root.findViewById(R.id.alarm_ringtone_title);
        messageView = root.findViewById(R.id.alarm_message);
        buttons = root.findViewById(R.id.alarm_buttons);
        snoozeButton = root.findViewById(R.id.snooze_button);
        dismissButton = root.findViewById(R.id.dismiss_button);
        slideZone = root.findViewById(R.id.alarm_slide_zone);
        slider = root.findViewById(R.id.alarm_slider);
        snoozeSelector = root.findViewById(R.id.alarm_snooze_selector);
        snoozeMinusButton = root.findViewById(R.id.snooze_minus_button);
        snoozeMinutesView = root.findViewById(R.id.snooze_minutes);
        snoozePlusButton = root.findViewById(R.id.snooze_plus_button);
    }

    /**
     * Shows the label (the default one when empty), the ringtone's title (null is silent) and the
     * snooze minutes, in the look of the settings; fontColor 0 keeps the theme's text colour.
     */
    public void applyDisplaySettings(SharedPreferences prefs, String label, int fontColor, Uri ringtone, int snoozeMinutes) {
        final Context context = root.getContext();
        titleView.setText(TextUtils.isEmpty(label) ? context.getString(R.string.ringing_default_label) : label);
        if (fontColor != 0) {
            for (TextView view : new TextView[] {clockView, titleView, ringtoneTitleView, messageView, snoozeMinutesView}) {
                view.setTextColor(fontColor);
            }
        }
        final boolean amoled = AlarmUtils.isNightMode(context.getResources()) && "1".equals(PreferenceUtils.getDarkMode(prefs));
        root.setBackgroundColor(amoled ? prefs.getInt("key_alarm_background_amoled_color", Color.BLACK)
                : prefs.getInt("key_alarm_background_color", AlarmUtils.getThemeBackgroundColor(context, PreferenceUtils.getThemeSetting(prefs))));

        // The clock: digital (style 3), analog (0, in the clock colour) or material analog (2, in the theme's colours).
        final String style = prefs.getString("key_alarm_clock_style", "analog");
        final boolean material = "analog_material".equals(style);
        ClockStyler.updateClockVisibility(clockView, analogClock, "digital".equals(style) ? 3 : material ? 2 : 0);
        clockView.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt("key_alarm_digital_clock_font_size", 70));
        ClockStyler.setAnalogClockSize(analogClock, context.getResources().getDisplayMetrics(),
                prefs.getInt("key_alarm_analog_clock_size", 60), false);
        final int clockColor = prefs.getInt("key_alarm_clock_color", clockView.getCurrentTextColor());
        final int inverseColor = ViewUtils.resolveColorOrDefault(context, R.attr.colorPrimaryInverse, Color.BLACK);
        if (material) {
            final int dial = ViewUtils.resolveColorOrDefault(context, R.attr.colorPrimaryContainer, Color.LTGRAY);
            final int hands = ViewUtils.resolveColorOrDefault(context, R.attr.colorOnPrimaryContainer, Color.DKGRAY);
            analogClock.applyStyle(2, dial, hands, hands, hands, hands, 0, false);
        } else {
            clockView.setTextColor(clockColor);
            analogClock.applyStyle(0, clockColor, clockColor, clockColor,
                    prefs.getInt("key_alarm_second_hand_color", inverseColor), 0, 0, false);
        }
        analogClock.enableSeconds(prefs.getBoolean("key_display_alarm_second_hand", true));
        analogClock.setDial("dial_with_numbers".equals(prefs.getString(material ? "key_alarm_clock_dial_material" : "key_alarm_clock_dial", "dial_with_numbers")),
                !material && "companion".equals(prefs.getString("key_alarm_clock_second_hand", "default")));

        final boolean showRingtoneTitle = prefs.getBoolean("key_display_ringtone_title", false);
        ringtoneTitleView.setVisibility(showRingtoneTitle ? View.VISIBLE : View.GONE);
        if (showRingtoneTitle) {
            ringtoneTitleView.setText(RingtoneModel.get(context).repository.getTitle(ringtone != null ? ringtone : RingtoneConstants.SILENT_RINGTONE_URI));
            ringtoneTitleView.setTextColor(prefs.getInt("key_ringtone_title_color", ringtoneTitleView.getCurrentTextColor()));
        }
        titleView.setSingleLine(prefs.getBoolean("key_display_alarm_title_on_single_line", false));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        showActionMessage = prefs.getBoolean("key_display_alarm_action_message", true);
        if (prefs.getBoolean("key_alarm_display_text_shadow", false)) {
            final float offset = prefs.getInt("key_alarm_shadow_offset", 5) * context.getResources().getDisplayMetrics().density;
            final int shadowColor = prefs.getInt("key_alarm_shadow_color", Color.BLACK);
            for (TextView view : new TextView[] {clockView, titleView, ringtoneTitleView, messageView}) {
                view.setShadowLayer(offset, offset, offset, shadowColor);
            }
        }

        final boolean swipe = prefs.getBoolean("key_swipe_action", true);
        slideZone.setVisibility(swipe ? View.VISIBLE : View.GONE);
        buttons.setVisibility(swipe ? View.GONE : View.VISIBLE);
        slideZone.setBackgroundColor(prefs.getInt("key_slide_zone_color", Color.TRANSPARENT));
        slider.setThumbTintList(ColorStateList.valueOf(prefs.getInt("key_alarm_button_color", inverseColor)));
        snoozeButton.setBackgroundTintList(ColorStateList.valueOf(prefs.getInt("key_snooze_button_color", inverseColor)));
        dismissButton.setBackgroundTintList(ColorStateList.valueOf(prefs.getInt("key_dismiss_button_color", inverseColor)));

        this.snoozeMinutes = snoozeMinutes;
        snoozeSelector.setVisibility(prefs.getBoolean("key_display_snooze_selector", false) ? View.VISIBLE : View.GONE);
        snoozeSelector.setBackgroundColor(prefs.getInt("key_snooze_zone_color", Color.TRANSPARENT));
        snoozeMinutesView.setTextColor(prefs.getInt("key_snooze_selector_text_color", snoozeMinutesView.getCurrentTextColor()));
        snoozeMinusButton.setTextColor(prefs.getInt("key_snooze_minus_symbol_color", snoozeMinusButton.getCurrentTextColor()));
        snoozeMinusButton.setBackgroundTintList(ColorStateList.valueOf(prefs.getInt("key_snooze_minus_button_color",
                snoozeMinusButton.getBackgroundTintList().getDefaultColor())));
        snoozePlusButton.setTextColor(prefs.getInt("key_snooze_plus_symbol_color", snoozePlusButton.getCurrentTextColor()));
        snoozePlusButton.setBackgroundTintList(ColorStateList.valueOf(prefs.getInt("key_snooze_plus_button_color",
                snoozePlusButton.getBackgroundTintList().getDefaultColor())));
        showSnoozeMinutes();
    }

    /** Shows the given time, standing still, instead of the current one (the preview). */
    public void showTime(int hour, int minute) {
        final Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        // Quoted, the text is shown as it is.
        final String text = "'" + ClockVisibilityHelper.formatTime(root.getContext(), time, false) + "'";
        clockView.setFormat12Hour(text);
        clockView.setFormat24Hour(text);
        analogClock.setTime(time);
    }

    /**
     * Joins the controls: Snooze (button or left end of the slide) runs snooze, Dismiss (button or
     * right end) runs dismiss, after the right answer to the math challenge when mathHardnessLevel
     * is set; the challenge's Cancel is reported to mathListener (ClickHandler kind 3). The snooze
     * selector's minus and plus change snoozeMinutes, not below one.
     */
    public void bindActions(Activity activity, String mathHardnessLevel, MenuItemData mathListener, Runnable snooze, Runnable dismiss) {
        final Runnable dismissOrAsk = () -> {
            if (TextUtils.isEmpty(mathHardnessLevel)) {
                dismiss.run();
            } else {
                showMathChallenge(activity, mathHardnessLevel, mathListener, dismiss);
            }
        };
        snoozeButton.setOnClickListener(v -> snooze.run());
        dismissButton.setOnClickListener(v -> dismissOrAsk.run());
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    snooze.run();
                } else if (progress == seekBar.getMax()) {
                    dismissOrAsk.run();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            /** Let go, the slide goes back to the middle. */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgress(seekBar.getMax() / 2);
            }
        });
        snoozeMinusButton.setOnClickListener(v -> {
            snoozeMinutes = Math.max(1, snoozeMinutes - 1);
            showSnoozeMinutes();
        });
        snoozePlusButton.setOnClickListener(v -> {
            snoozeMinutes++;
            showSnoozeMinutes();
        });
    }

    private void showSnoozeMinutes() {
        snoozeMinutesView.setText(ClockVisibilityHelper.formatSnoozeDuration(root.getContext(), snoozeMinutes, true));
    }

    /** Hides the controls once the alarm is being snoozed or dismissed. */
    public void hideControls() {
        buttons.setVisibility(View.GONE);
        slideZone.setVisibility(View.GONE);
        snoozeSelector.setVisibility(View.GONE);
    }

    /** The math challenge: the right answer runs dismiss, a wrong one is refused and it rings on. */
    private void showMathChallenge(Activity activity, String mathHardnessLevel, MenuItemData mathListener, Runnable dismiss) {
        Random random = new Random();
        MathChallengeBinding views = MathChallengeBinding.bind(LayoutInflater.from(activity).inflate(R.layout.math_challenge_dialog, null));
        MainHost host = new MainHost(activity, mathListener);
        mathChallengeHost = host;
        MathChallengeClickListener newProblem = new MathChallengeClickListener(host, mathChallenge, mathHardnessLevel, random, views);
        newProblem.onClick(views.newProblemButton);
        views.newProblemButton.setOnClickListener(newProblem);
        views.answerInput.addTextChangedListener(new ClearButtonTextWatcher(host, views, views.clearButton, views.backspaceButton));
        // A double tap selects the whole answer, so it can be typed over.
        views.answerInput.setOnTouchListener(new TouchHandler(new GestureDetector(activity, new TouchGestureListener(views, (byte) 1)), (byte) 0));
        views.clearButton.setEnabled(false);
        views.backspaceButton.setEnabled(false);
        views.clearButton.setOnClickListener(v -> views.answerInput.setText(""));
        views.backspaceButton.setOnClickListener(v -> {
            CharSequence text = views.answerInput.getText();
            views.answerInput.setText(text.subSequence(0, text.length() - 1));
            views.answerInput.setSelection(text.length() - 1);
        });

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.math_challenge_title)
                .setView(views.root)
                .setPositiveButton(R.string.alarm_alert_dismiss_text, null)
                .setNegativeButton(android.R.string.cancel, new ClickHandler(host, (byte) 3))
                .create();
        host.activeDialog = dialog;
        dialog.show();
        // The dialog stays open on a wrong answer.
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (mathChallenge[0].isAnswer(String.valueOf(views.answerInput.getText()))) {
                dialog.dismiss();
                host.activeDialog = null;
                dismiss.run();
            } else {
                AlarmActivity.LOGGER.info("Wrong math challenge answer");
                views.answerInput.setText("");
                views.feedbackText.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The answer of the challenge on screen, or null. */
    public MathChallenge getMathChallenge() {
        return mathChallenge[0];
    }
}
