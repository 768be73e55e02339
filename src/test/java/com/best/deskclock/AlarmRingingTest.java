/*
 * Drives alarms from scheduling to the end of ringing under Robolectric. Each test saves an alarm
 * and lets the shadow AlarmManager fire its instance. It then builds AlarmService and
 * AlarmActivity from the start requests the app recorded, and checks the notification, sound,
 * vibration, screen and the instance's stored state after a snooze, dismiss, math challenge or
 * auto-silence. The helpers are called in order: fire, then startedService, then startedActivity,
 * since each reads the next request from the shadow application's queues. Background work is
 * flushed with settle, and idleFor advances virtual time to reach delayed snooze, dismiss and
 * auto-silence steps.
 */
package com.best.deskclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.best.deskclock.alarms.AlarmActivity;
import com.best.deskclock.alarms.AlarmService;
import com.best.deskclock.alarms.AlarmStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import unnamed.Alarm;
import unnamed.AlarmEditFragment;
import unnamed.AlarmSettings;
import unnamed.BackgroundExecutor;
import unnamed.MathChallenge;
import unnamed.MathChallengeBinding;
import unnamed.RingtonePlayer;

/**
 * Each field is built once per test instance: prefs is the app's default shared preferences, and
 * the two shadows expose the scheduled alarms and the recorded start, stop and broadcast requests
 * that the helpers and assertions read.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingingTest {
    /**
     * Every test alarm gets this content URI as its ringtone, so the player's ringtoneUri can be
     * compared with a known value.
     */
    private static final Uri RINGTONE = Uri.parse("content://media/internal/audio/media/7");

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
    private final ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    /** The tests tap the Snooze and Dismiss buttons, shown while swipe is off. */
    @Before
    public void showTheButtons() {
        // This runs before each test body, so a test that wants the slide control sets the key
        // back to true itself, as theRingingScreenFollowsTheAlarmDisplaySettings does.
        prefs.edit().putBoolean("key_swipe_action", false).apply();
    }

    /**
     * Builds an unsaved 6:30 alarm with every field the ringing path reads set explicitly, so
     * assertions can compare with known values: volume 5 reappears as the alarm stream volume,
     * snooze 10 as a trigger 600,000 ms ahead, and the heartbeat pattern as the vibrator's timing
     * array. Tests that need auto-silence to happen lower the 600 to 60.
     */
    private static Alarm alarm(String label) {
        Alarm alarm = new Alarm();
        alarm.hour = 6;
        alarm.minutes = 30;
        alarm.daysOfWeek = new unnamed.DaysOfWeek(127);
        alarm.enabled = true;
        alarm.label = label;
        alarm.alarmRingtone = RINGTONE;
        alarm.alarmVolume = 5;
        alarm.vibrate = true;
        alarm.vibrationPattern = "heartbeat";
        alarm.snoozeDuration = 10;
        alarm.autoSilenceDuration = 600;
        return alarm;
    }

    /**
     * Idles the main looper, then submits an empty task to BackgroundExecutor.executor and blocks
     * on get() until the executor has reached it, then idles the main looper again so that posts
     * made by background work also run.
     */
    private static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's virtual clock forward, running delayed messages that fall due, then
     * settles. idleFor(61) passes a 60-second auto-silence, and idleFor(3) lets delayed snooze and
     * dismiss steps complete.
     */
    private static void idleFor(long seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** Saves the alarm enabled, and lets the AlarmManager fire its instance: AlarmService is started. */
    private AlarmSettings fire(Alarm alarm) throws Exception {
        alarm.insert(context.getContentResolver());
        // The instance is created for the alarm's next time after now, with now read in the
        // alarm's own time zone.
        AlarmSettings instance = alarm.createInstanceAfter(Calendar.getInstance(alarm.getTimeZone()));
        instance.insert(context.getContentResolver());
        AlarmStateManager.registerInstance(context, prefs, instance, true);
        // The first scheduled alarm is taken to be this instance's, so earlier alarms' instances
        // are deleted first where they could still be scheduled.
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        settle();
        // The instance is read back because firing changes its stored state; the local object
        // still holds the state it was inserted with.
        return AlarmSettings.getInstance(context.getContentResolver(), instance.id);
    }

    /** A small PNG image written to the cache directory, as a picker's document. */
    static File image(String name) throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The try-with-resources closes the stream before the file is returned, so the whole
            // PNG is on disk when the app reads it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /** Runs the service as the system does for the start request the app made. */
    private ServiceController<AlarmService> startedService() {
        Intent start = application.getNextStartedService();
        // The ringing screen's binding is recorded too; the start request names the instance.
        while (start.getData() == null) {
            start = application.getNextStartedService();
        }
        assertEquals(AlarmService.class.getName(), start.getComponent().getClassName());
        // create() then startCommand(0, 1) replays onCreate and onStartCommand, with flags 0 and
        // start id 1, on the intent the app requested, so the service sees the data URI that names
        // its instance.
        return Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1);
    }

    /**
     * Takes the next recorded activity start, checks that it targets AlarmActivity, and runs
     * setup() with that intent, which takes the screen through create, start and resume to
     * visible.
     */
    private ActivityController<AlarmActivity> startedActivity() {
        Intent screen = application.getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), screen.getComponent().getClassName());
        return Robolectric.buildActivity(AlarmActivity.class, screen).setup();
    }

    /**
     * Fails unless exactly one notification is posted, so the ringing notification can be read
     * without filtering by channel.
     */
    private Notification onlyNotification() {
        List<Notification> notifications = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    /** The instance ended: its alarm has its next instance (not earlier), waiting. */
    private void assertMovedOn(AlarmSettings instance) {
        List<AlarmSettings> next = AlarmSettings.getInstancesByAlarmId(context.getContentResolver(), instance.alarmId);
        // A single instance for the alarm shows that the fired instance was not kept alongside a
        // new one.
        assertEquals(1, next.size());
        assertEquals(AlarmStateManager.SILENT_STATE, next.get(0).state);
        assertTrue(next.get(0).alarmTime >= instance.alarmTime);
    }

    /**
     * Returns -1 when the row is gone, so a deleted instance fails a state assertion instead of
     * causing a null dereference.
     */
    private int state(AlarmSettings instance) {
        AlarmSettings read = AlarmSettings.getInstance(context.getContentResolver(), instance.id);
        return read == null ? -1 : read.state;
    }

    @Test
    public void aFiredAlarmRingsWithItsScreenSoundVibrationAndNotification() throws Exception {
        AlarmSettings instance = fire(alarm("Work"));
        assertEquals(AlarmStateManager.FIRED_STATE, instance.state);
        AlarmService service = startedService().get();

        Notification notification = onlyNotification();
        assertEquals("Work", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Snooze", notification.actions[0].title.toString());
        assertEquals("Dismiss", notification.actions[1].title.toString());

        RingtonePlayer player = service.getRingtonePlayer();
        assertEquals(RINGTONE, player.ringtoneUri);
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(1f, player.player.getVolume(), 0f);
        // The alarm's volume 5 goes to the alarm stream, while the player itself runs at full gain
        // 1.
        assertEquals(5, context.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_ALARM));
        // The looper is idled again so that any vibration the service posts to the main thread has
        // started before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(context.getSystemService(Vibrator.class)).isVibrating());
        // The heartbeat pattern gives these alternating off and on times in milliseconds, as
        // Vibrator patterns are laid out.
        assertArrayEquals(new long[] {100, 100, 300, 100, 600}, shadowOf(context.getSystemService(Vibrator.class)).getPattern());

        AlarmActivity activity = startedActivity().get();
        assertEquals("Work", activity.binding.titleView.getText().toString());
        // Swipe was turned off before the test, so the snooze button shows, and with no clock
        // style set the analog clock is visible.
        assertEquals(View.VISIBLE, activity.binding.snoozeButton.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.analogClock.getVisibility());
    }

    @Test
    public void theRingingScreenFollowsTheAlarmDisplaySettings() throws Exception {
        // A digital clock and the snooze selector; swipe (the default) gives the slide control.
        prefs.edit().putString("key_alarm_clock_style", "digital").putBoolean("key_display_snooze_selector", true)
                .putBoolean("key_swipe_action", true).apply();
        AlarmSettings instance = fire(alarm("Nap"));
        startedService();
        AlarmActivity activity = startedActivity().get();
        assertEquals(View.VISIBLE, activity.binding.clockView.getVisibility());
        assertEquals(View.GONE, activity.binding.analogClock.getVisibility());
        // With swipe on, the button row is hidden in favour of the slider.
        assertEquals(View.GONE, activity.binding.buttons.getVisibility());

        // One press on plus raises the selector from the alarm's 10 minutes to 11.
        activity.binding.snoozePlusButton.performClick();
        assertEquals("11 minutes", activity.binding.snoozeMinutesView.getText().toString());
        // Slid to its left end, it snoozes for the selected minutes.
        activity.binding.slider.setProgress(0);
        // idleFor(3) lets the delayed snooze finish. The new trigger is then checked against now
        // plus 11 × 60,000 ms, with 10 seconds of tolerance.
        idleFor(3);
        assertEquals(AlarmStateManager.SNOOZE_STATE, state(instance));
        assertEquals(System.currentTimeMillis() + 11 * 60_000L, alarmManager.getScheduledAlarms().get(0).triggerAtTime, 10_000);
        assertEquals("Alarm snoozed for 11 minutes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImagePickedInTheEditSheetShowsBehindThatAlarmsRingingScreen() throws Exception {
        // The alarm is saved before the list is launched, so the edit sheet opens on it.
        alarm("Beach").insert(context.getContentResolver());
        DeskClock deskClock = AlarmListTest.launch();
        AlarmEditFragment sheet = AlarmEditTest.openEditSheet(deskClock);
        sheet.binding.root.findViewWithTag((byte) 11).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent picker = shadowOf(deskClock).getNextStartedActivityForResult().intent;
        // The picker's result carries a file URI to a PNG written by image, as a document picker
        // would return.
        shadowOf(deskClock).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("picked.png"))));
        AlarmListTest.settle();
        // The picked image is copied into the alarm's own file, which the ringing screen loads.
        assertTrue(Alarm.getAlarms(context.getContentResolver(), null).get(0).backgroundImage.contains("specific_alarm_background"));

        // Saving in the edit sheet already scheduled the alarm, so its first scheduled alarm is
        // fired directly instead of through fire.
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        settle();
        startedService();
        AlarmActivity activity = startedActivity().get();
        // A second settle runs work queued during setup, such as loading the image, before the
        // view's visibility is read.
        settle();
        assertEquals(View.VISIBLE, activity.binding.backgroundImage.getVisibility());
    }

    @Test
    public void theCommonImageShowsBehindTheRingingScreenOfAnAlarmWithoutItsOwn() throws Exception {
        // Only the common preference holds an image path here; the Plain alarm has no background
        // image of its own.
        prefs.edit().putString("key_alarm_background_image", image("common.png").getAbsolutePath()).apply();
        fire(alarm("Plain"));
        startedService();
        AlarmActivity activity = startedActivity().get();
        settle();
        assertEquals(View.VISIBLE, activity.binding.backgroundImage.getVisibility());
    }

    @Test
    public void aCrescendoRaisesTheVolumeAndASilentAlarmPlaysNothing() throws Exception {
        Alarm rising = alarm("Rising");
        // A 10-second crescendo makes the player start below full volume and keep a pending
        // adjustment in adjustmentFuture.
        rising.crescendoDuration = 10;
        fire(rising);
        RingtonePlayer player = startedService().get().getRingtonePlayer();
        assertNotNull(player.adjustmentFuture);
        assertTrue(player.getVolumeAdjuster().currentVolume() < 1f);
        // Cancelling the adjustment stops the scheduled volume steps from running during the rest
        // of the test.
        player.cancelVolumeAdjustment();

        Alarm silent = alarm("Silent");
        silent.alarmRingtone = null;
        silent.vibrate = false;
        // The rising alarm and its instances are deleted, so that when fire takes scheduled alarm
        // 0 it is the silent alarm's instance.
        AlarmStateManager.deleteAllInstances(context, prefs, rising.id);
        Alarm.deleteAlarm(context.getContentResolver(), rising.id);
        fire(silent);
        AlarmService service = startedService().get();
        // With no ringtone the service creates no player, and with vibrate off the vibrator stays
        // idle.
        assertNull(service.getRingtonePlayer());
        assertFalse(shadowOf(context.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void snoozeMovesTheInstanceAndShowsTheToast() throws Exception {
        AlarmSettings instance = fire(alarm("Nap"));
        startedService();
        AlarmActivity activity = startedActivity().get();

        activity.binding.snoozeButton.performClick();
        // The message appears at once, while the state change and toast are checked only after
        // idleFor(3).
        assertEquals("Snoozed", activity.binding.messageView.getText().toString());
        idleFor(3);
        assertEquals(AlarmStateManager.SNOOZE_STATE, state(instance));
        long trigger = alarmManager.getScheduledAlarms().get(0).triggerAtTime;
        // The alarm's snoozeDuration of 10 gives now plus 600,000 ms, allowed to differ by 10
        // seconds for time spent in the test.
        assertEquals(System.currentTimeMillis() + 10 * 60_000L, trigger, 10_000);
        assertEquals("Alarm snoozed for 10 minutes", ShadowToast.getTextOfLatestToast());
        // A snooze both closes the screen and stops the service.
        assertTrue(activity.isFinishing());
        assertEquals(AlarmService.class.getName(), application.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aMathChallengeRefusesAWrongAnswerAndDismissesOnTheRightOne() throws Exception {
        Alarm alarm = alarm("Math");
        alarm.mathHardnessLevel = "easy";
        AlarmSettings instance = fire(alarm);
        startedService();
        AlarmActivity activity = startedActivity().get();

        activity.binding.dismissButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        MathChallenge challenge = activity.binding.getMathChallenge();
        // The challenge views are bound from the dialog's root view, since they sit in the
        // dialog's window, not the activity's.
        MathChallengeBinding views = MathChallengeBinding.bind(dialog.findViewById(R.id.math_prompt).getRootView());
        // At the easy level the prompt is an addition of the challenge's two operands.
        assertEquals("What is " + challenge.firstOperand + " + " + challenge.secondOperand + "?", views.promptText.getText().toString());

        // One more than the answer is wrong whatever the operands, so the dialog must stay open,
        // show feedback and leave the instance fired.
        views.answerInput.setText(String.valueOf(challenge.getAnswer() + 1));
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleFor(3);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, views.feedbackText.getVisibility());
        assertEquals(AlarmStateManager.FIRED_STATE, state(instance));

        views.answerInput.setText(String.valueOf(challenge.getAnswer()));
        // Editing the answer hides the feedback; INVISIBLE keeps its space in the layout.
        assertEquals(View.INVISIBLE, views.feedbackText.getVisibility());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleFor(3);
        assertFalse(dialog.isShowing());
        assertMovedOn(instance);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDoubleTapOnTheAnswerSelectsIt() throws Exception {
        Alarm alarm = alarm("Math");
        alarm.mathHardnessLevel = "easy";
        fire(alarm);
        startedService();
        AlarmActivity activity = startedActivity().get();
        activity.binding.dismissButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        MathChallengeBinding views = MathChallengeBinding.bind(dialog.findViewById(R.id.math_prompt).getRootView());
        views.answerInput.setText("42");
        // The cursor is put at the end first, so a selection of 0 to 2 can only come from the
        // double tap.
        views.answerInput.setSelection(2);
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP,
                android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Two down and up pairs at the same point, 50 ms apart and sharing down time t, form a
            // double tap.
            views.answerInput.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, actions[i], 5f, 5f, 0));
        }
        assertEquals(0, views.answerInput.getSelectionStart());
        assertEquals(2, views.answerInput.getSelectionEnd());
    }

    @Test
    public void mathChallengeButtonsAndCancel() throws Exception {
        Alarm alarm = alarm("Math");
        alarm.mathHardnessLevel = "hard";
        AlarmSettings instance = fire(alarm);
        startedService();
        AlarmActivity activity = startedActivity().get();
        activity.binding.dismissButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        MathChallengeBinding views = MathChallengeBinding.bind(dialog.findViewById(R.id.math_prompt).getRootView());
        // The hard level gives a first operand of at least 100.
        assertTrue(activity.binding.getMathChallenge().firstOperand >= 100);

        // Clear and backspace work only while there is text.
        assertFalse(views.clearButton.isEnabled());
        views.answerInput.setText("12");
        // The backspace button's description names the digit it will remove: with 12 entered it
        // reads Delete 2.
        assertEquals("Delete 2", views.backspaceButton.getContentDescription().toString());
        views.backspaceButton.performClick();
        assertEquals("1", views.answerInput.getText().toString());
        views.clearButton.performClick();
        // After clear the field is empty, so backspace is disabled as well as clear.
        assertFalse(views.backspaceButton.isEnabled());

        MathChallenge before = activity.binding.getMathChallenge();
        views.newProblemButton.performClick();
        // A new problem replaces the challenge object; the comparison is by reference.
        assertTrue(before != activity.binding.getMathChallenge());

        // Cancelling tells the app to reset its sensors; the alarm rings on.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idleFor(1);
        // The host drops its dialog reference once the dialog is cancelled.
        assertNull(activity.binding.mathChallengeHost.activeDialog);
        assertTrue(application.getBroadcastIntents().stream()
                .anyMatch(i -> "com.best.deskclock.ALARM_RESET_SENSORS_ACTION".equals(i.getAction())));
        assertEquals(AlarmStateManager.FIRED_STATE, state(instance));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void autoSilenceRepeatsUpToTheLimitThenMarksItMissed() throws Exception {
        Alarm alarm = alarm("Deep sleep");
        // A 60-second auto-silence with a limit of 1: the first silence snoozes and sets the count
        // to 1, and the second reaches the limit and marks the alarm missed.
        alarm.autoSilenceDuration = 60;
        alarm.missedAlarmRepeatLimit = 1;
        AlarmSettings instance = fire(alarm);
        startedService();
        startedActivity();

        // 61 seconds is just past the 60-second auto-silence.
        idleFor(61);
        // Below the limit: snoozed, to ring again.
        assertEquals(AlarmStateManager.SNOOZE_STATE, state(instance));
        assertEquals(1, Alarm.getAlarm(context.getContentResolver(), alarm.id).repeatCount);

        // The snoozed instance rings again when its scheduled alarm is fired; the screen is not
        // needed for the second silence.
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        settle();
        startedService();
        idleFor(61);
        // At the limit: missed; the instance ends and the alarm moves on to tomorrow.
        assertMovedOn(instance);
        // The missed-alarm notification is picked out by channel, since other notifications can be
        // posted alongside it.
        Notification missed = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> AlarmService.MISSED_CHANNEL_ID.equals(n.getChannelId())).findFirst().get();
        assertEquals("Missed alarm", missed.extras.getString(Notification.EXTRA_TITLE));
        // A miss resets the repeat count to 0.
        assertEquals(0, Alarm.getAlarm(context.getContentResolver(), alarm.id).repeatCount);
    }

    /** A new user's new alarm takes the repeat limit's default, 3: auto-silence snoozes it three times, then it is missed. */
    @Test
    public void aNewAlarmIsSnoozedThreeTimesBeforeItIsMissed() throws Exception {
        // The alarm comes from the add button, so its repeat limit and auto-silence are the app's
        // defaults.
        Alarm alarm = AlarmEditTest.addAlarmWithTheFab(AlarmListTest.launch());
        // Four silences give counts 1, 2 and 3 from the snoozes, then 4 % 4 = 0 when the miss
        // resets the count. Each round fires the first scheduled alarm, which is the snoozed
        // instance.
        for (int snoozes = 1; snoozes <= 4; snoozes++) {
            alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
            settle();
            startedService();
            idleFor(alarm.autoSilenceDuration + 1);
            // Snoozed three times; the fourth silence is a miss, which starts the count again.
            assertEquals(snoozes % 4, Alarm.getAlarm(context.getContentResolver(), alarm.id).repeatCount);
        }
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(n -> AlarmService.MISSED_CHANNEL_ID.equals(n.getChannelId())));
    }

    /** "Indefinitely" (-1) snoozes at every auto-silence. */
    @Test
    public void anIndefiniteRepeatLimitKeepsSnoozing() throws Exception {
        Alarm alarm = alarm("Heavy sleeper");
        alarm.autoSilenceDuration = 60;
        // With -1 the first silence still leads to a snooze rather than a miss.
        alarm.missedAlarmRepeatLimit = -1;
        AlarmSettings instance = fire(alarm);
        startedService();
        idleFor(61);
        assertEquals(AlarmStateManager.SNOOZE_STATE, state(instance));
    }

    /** Alarm settings' dismiss button switch: only with it on does a ringing alarm's row show its dismiss button. */
    @Test
    public void aRingingAlarmsRowShowsItsDismissButtonOnlyWithTheSwitchOn() throws Exception {
        fire(alarm("Work"));
        // The fired Work alarm is the only alarm, so the list's first row is its row.
        View button = SettingsTest.firstAlarmRow(AlarmListTest.launch()).findViewById(R.id.preemptive_dismiss_button);
        assertEquals(View.GONE, button.getVisibility());
        // Clicking the preference turns the switch on from its default, under which the button was
        // hidden.
        ConfirmDefaultsTest.open().findPreference("key_display_dismiss_button").performClick();
        button = SettingsTest.firstAlarmRow(AlarmListTest.launch()).findViewById(R.id.preemptive_dismiss_button);
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void theNotificationsDismissEndsTheRingingAndAStaleScreenCloses() throws Exception {
        AlarmSettings instance = fire(alarm("Work"));
        startedService();
        // Action 1 is Dismiss, as the first test checks; sending its PendingIntent dismisses the
        // alarm without the screen.
        onlyNotification().actions[1].actionIntent.send();
        settle();
        assertMovedOn(instance);
        assertEquals(AlarmService.class.getName(), application.getNextStoppedService().getComponent().getClassName());

        // The screen of an instance that no longer rings closes at once.
        ActivityController<AlarmActivity> stale = startedActivity();
        assertTrue(stale.get().isFinishing());
    }

    @Test
    public void anAlarmThatDisablesDoNotDisturbLiftsItWhileItRings() throws Exception {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true);
        // Policy access is granted so the app may change the filter; NONE silences everything.
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        Alarm alarm = alarm("Quiet night");
        alarm.disableDnd = true;
        fire(alarm);
        ServiceController<AlarmService> service = startedService();
        // While the alarm rings, disableDnd lifts the filter to ALL.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notificationManager.getCurrentInterruptionFilter());

        onlyNotification().actions[1].actionIntent.send();
        settle();
        // Once the alarm is dismissed and the service destroyed, the filter is back to the NONE it
        // had before.
        service.destroy();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notificationManager.getCurrentInterruptionFilter());

        // Without policy access, or for an alarm that keeps it, Do Not Disturb stays on.
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(false);
        fire(alarm("Second"));
        startedService();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notificationManager.getCurrentInterruptionFilter());
    }

    @Test
    public void dismissingAnAlarmOpensItsAppToLaunch() throws Exception {
        ComponentName reader = new ComponentName("com.example.reader", "com.example.reader.Main");
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        // An activity with a MAIN and LAUNCHER filter is registered, so the app can resolve a
        // launch intent for the alarm's package.
        packages.addActivityIfNotPresent(reader);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(reader, launcher);
        Alarm alarm = alarm("Read");
        alarm.appName = "Reader";
        alarm.appPackage = reader.getPackageName();
        fire(alarm);
        startedService();
        AlarmActivity activity = startedActivity().get();

        activity.binding.dismissButton.performClick();
        idleFor(3);
        // Dismissing starts that package's launcher activity.
        Intent opened = application.getNextStartedActivity();
        assertEquals(reader, opened.getComponent());

        // An alarm without an app opens nothing.
        fire(alarm("Plain"));
        startedService();
        startedActivity().get().binding.dismissButton.performClick();
        idleFor(3);
        // Null means no activity start was recorded after the second dismiss.
        assertNull(application.getNextStartedActivity());
    }
}
