package com.best.deskclock.alarms;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.best.deskclock.R;
import com.google.android.material.button.MaterialButton;

import java.util.Random;

import unnamed.Alarm;
import unnamed.AlarmServiceConnection;
import unnamed.AlarmSettings;
import unnamed.BackgroundExecutor;
import unnamed.BaseActivity;
import unnamed.BitmapLoadTask;
import unnamed.ClearButtonTextWatcher;
import unnamed.ClickHandler;
import unnamed.CompatUtils2;
import unnamed.Logger;
import unnamed.MainHost;
import unnamed.MathChallenge;
import unnamed.MathChallengeBinding;
import unnamed.MathChallengeClickListener;
import unnamed.MenuItemData;
import unnamed.SwitchDispatcher;
import unnamed.TaskRunner;
import unnamed.TouchGestureListener;
import unnamed.TouchHandler;

/**
 * The screen shown while an alarm rings (opened by AlarmService, also from its notification): the
 * time, the alarm's label, its background image (blurred) and font colour, and the snooze and
 * dismiss buttons. An alarm with a math challenge is dismissed only by the right answer. After a
 * button the screen shows what happens, then does it (AlarmActionTask) and closes.
 */
public class AlarmActivity extends BaseActivity {

    /** The ringing screen's log. */
    public static final Logger LOGGER = new Logger("AlarmActivity");

    /** The views of the screen (layout alarm_activity). */
    public static final class Binding {
        public final View root;
        public final ImageView backgroundImage;
        public final TextClock clockView;
        public final TextView titleView;
        public final TextView messageView;
        public final View buttons;
        public final MaterialButton snoozeButton;
        public final MaterialButton dismissButton;

        Binding(View root) {
            this.root = root;
            backgroundImage = root.findViewById(R.id.alarm_background_image);
            clockView = root.findViewById(R.id.alarm_clock);
            titleView = root.findViewById(R.id.alarm_title);
            messageView = root.findViewById(R.id.alarm_message);
            buttons = root.findViewById(R.id.alarm_buttons);
            snoozeButton = root.findViewById(R.id.snooze_button);
            dismissButton = root.findViewById(R.id.dismiss_button);
        }
    }

    public Binding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AlarmSettings alarmInstance;
    public Alarm alarm;
    /** The math challenge on screen, or null. */
    public MainHost mathChallengeHost;
    private final MathChallenge[] mathChallenge = new MathChallenge[1];
    private final AlarmServiceConnection serviceConnection = new AlarmServiceConnection();
    private boolean bound;
    private boolean handled;

    private final BroadcastReceiver doneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The ringing ended elsewhere (notification, auto-silence): nothing is left to answer.
            if (!handled) {
                LOGGER.info("Ringing ended, closing");
                finish();
            }
        }
    };

    /** Opens the ringing screen of the instance. */
    public static Intent createIntent(Context context, AlarmSettings instance) {
        return new Intent(context, AlarmActivity.class).setData(instance.getUri())
                .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmInstance = getIntent().getData() == null ? null
                : AlarmSettings.getInstance(getContentResolver(), ContentUris.parseId(getIntent().getData()));
        alarm = alarmInstance == null ? null : Alarm.getAlarm(getContentResolver(), alarmInstance.alarmId);
        if (alarm == null || alarmInstance.state != AlarmStateManager.ALERT_STATE) {
            LOGGER.info("No ringing alarm for " + getIntent().getData());
            finish();
            return;
        }
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.alarm_activity);
        binding = new Binding(findViewById(R.id.alarm_root));
        // The top is padded by the display cutout (SwitchDispatcher type 1).
        CompatUtils2.applyWindowInsets(binding.root, new SwitchDispatcher((byte) 1));

        binding.titleView.setText(alarm.label == null || alarm.label.isEmpty()
                ? getString(R.string.ringing_default_label) : alarm.label);
        if (alarm.fontColor != 0) {
            binding.clockView.setTextColor(alarm.fontColor);
            binding.titleView.setTextColor(alarm.fontColor);
            binding.messageView.setTextColor(alarm.fontColor);
        }
        if (alarm.backgroundImage != null && !alarm.backgroundImage.isEmpty()) {
            BackgroundExecutor.executor.execute(new BitmapLoadTask(this, alarm.backgroundImage, alarm.blurIntensity, (byte) 0));
        }
        binding.snoozeButton.setOnClickListener(v -> snooze());
        binding.dismissButton.setOnClickListener(v -> {
            if (alarm.mathHardnessLevel == null || alarm.mathHardnessLevel.isEmpty()) {
                dismiss();
            } else {
                showMathChallenge();
            }
        });

        registerReceiver(doneReceiver, new IntentFilter(AlarmService.ALARM_DONE_ACTION), Context.RECEIVER_NOT_EXPORTED);
        bound = bindService(new Intent(this, AlarmService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** Snoozes the alarm: the message shows, then the instance is snoozed and the screen closes. */
    public void snooze() {
        handleAlarm(true, getString(R.string.alarm_alert_snoozed_text));
    }

    /** Dismisses the alarm: the message shows, then the instance is dismissed and the screen closes. */
    public void dismiss() {
        handleAlarm(false, getString(R.string.alarm_alert_off_text));
    }

    /** Shows the message, then after 2.5 s snoozes or dismisses (TaskRunner kind 0). */
    private void handleAlarm(boolean snooze, String message) {
        if (handled) {
            return;
        }
        handled = true;
        LOGGER.info((snooze ? "Snoozing " : "Dismissing ") + alarmInstance);
        binding.buttons.setVisibility(View.GONE);
        AlarmService.stop(this);
        new TaskRunner(this, message, snooze, (byte) 0).run();
    }

    /** The math challenge: the right answer dismisses, a wrong one is refused and it rings on. */
    private void showMathChallenge() {
        Random random = new Random();
        MathChallengeBinding views = MathChallengeBinding.bind(LayoutInflater.from(this).inflate(R.layout.math_challenge_dialog, null));
        MainHost host = new MainHost(this, new MenuItemData(this, (byte) 5));
        mathChallengeHost = host;
        MathChallengeClickListener newProblem = new MathChallengeClickListener(host, mathChallenge, alarm.mathHardnessLevel, random, views);
        newProblem.onClick(views.newProblemButton);
        views.newProblemButton.setOnClickListener(newProblem);
        views.answerInput.addTextChangedListener(new ClearButtonTextWatcher(host, views, views.clearButton, views.backspaceButton));
        // A double tap selects the whole answer, so it can be typed over.
        views.answerInput.setOnTouchListener(new TouchHandler(new GestureDetector(this, new TouchGestureListener(views, (byte) 1)), (byte) 0));
        views.clearButton.setEnabled(false);
        views.backspaceButton.setEnabled(false);
        views.clearButton.setOnClickListener(v -> views.answerInput.setText(""));
        views.backspaceButton.setOnClickListener(v -> {
            CharSequence text = views.answerInput.getText();
            views.answerInput.setText(text.subSequence(0, text.length() - 1));
            views.answerInput.setSelection(text.length() - 1);
        });

        AlertDialog dialog = new AlertDialog.Builder(this)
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
                dismiss();
            } else {
                LOGGER.info("Wrong math challenge answer");
                views.answerInput.setText("");
                views.feedbackText.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The answer of the challenge on screen, or null. */
    public MathChallenge getMathChallenge() {
        return mathChallenge[0];
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            unregisterReceiver(doneReceiver);
            if (bound) {
                unbindService(serviceConnection);
            }
        }
        super.onDestroy();
    }
}
