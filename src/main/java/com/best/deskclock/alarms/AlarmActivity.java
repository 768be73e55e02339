package com.best.deskclock.alarms;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

import unnamed.Alarm;
import unnamed.AlarmActionTask;
import unnamed.AlarmServiceConnection;
import unnamed.AlarmSettings;
import unnamed.BackgroundExecutor;
import unnamed.BaseActivity;
import unnamed.BitmapLoadTask;
import unnamed.CompatUtils2;
import unnamed.Logger;
import unnamed.MenuItemData;
import unnamed.PreferenceUtils;
import unnamed.SwitchDispatcher;
import unnamed.TaskRunner;

/**
 * The screen shown while an alarm rings (opened by AlarmService, also from its notification): the
 * time, the alarm's label, its background image or else the common one (blurred), in the look of
 * the alarm display settings (RingingScreen), with the slide control or the snooze and dismiss
 * buttons. An alarm with a math challenge is dismissed only by the right answer. After a button
 * the screen shows what happens (unless the action message is off), then does it (AlarmActionTask)
 * and closes.
 */
public class AlarmActivity extends BaseActivity {

    /** The ringing screen's log. */
    public static final Logger LOGGER = new Logger("AlarmActivity");

    /** The views of the screen, in the look of the alarm display settings. */
    public RingingScreen binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AlarmSettings alarmInstance;
    public Alarm alarm;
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
        binding = new RingingScreen(findViewById(R.id.alarm_root));
        // The top is padded by the display cutout (SwitchDispatcher type 1).
        CompatUtils2.applyWindowInsets(binding.root, new SwitchDispatcher((byte) 1));

        // The alarm's own font colour, else the alarm display settings' one.
        SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(this);
        binding.applyDisplaySettings(prefs, alarm.label, alarm.fontColor != 0 ? alarm.fontColor : PreferenceUtils.getAlarmFontColor(prefs),
                alarm.alarmRingtone, alarm.snoozeDuration);
        // The alarm's own background image with its blur, else the common one of the alarm
        // display settings with its blur.
        final boolean ownImage = alarm.backgroundImage != null && !alarm.backgroundImage.isEmpty();
        final String image = ownImage ? alarm.backgroundImage : PreferenceUtils.getAlarmBackgroundImage(prefs);
        if (image != null && !image.isEmpty()) {
            BackgroundExecutor.executor.execute(new BitmapLoadTask(this, image,
                    ownImage ? alarm.blurIntensity : prefs.getInt("key_alarm_blur_intensity", 25), (byte) 0));
        }
        binding.bindActions(this, alarm.mathHardnessLevel, new MenuItemData(this, (byte) 5), this::snooze, this::dismiss);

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

    /**
     * Shows the message, then after 2.5 s snoozes or dismisses (TaskRunner kind 0); without the
     * action message it does so at once.
     */
    private void handleAlarm(boolean snooze, String message) {
        if (handled) {
            return;
        }
        handled = true;
        LOGGER.info((snooze ? "Snoozing " : "Dismissing ") + alarmInstance);
        binding.hideControls();
        AlarmService.stop(this);
        if (binding.showActionMessage) {
            new TaskRunner(this, message, snooze, (byte) 0).run();
        } else {
            new AlarmActionTask(this, snooze, (byte) 0).run();
        }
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
