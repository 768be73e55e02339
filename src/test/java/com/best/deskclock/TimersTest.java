/*
 * Robolectric tests of the timers tab and of the shared TimerModel behind it. Most tests open the
 * main activity on tab index 2, add timers through the setup form and the floating button, then
 * lay out the recycler and read its first row; others call the model directly. Expiry is reached
 * by idling the main looper past a timer's length, which also fires scheduled alarms because
 * auto-scheduling is on. The checks cover running, pausing, resetting, changing time, editing,
 * deleting, single-timer mode, ringing, vibration, crescendo, auto-silence, time formatting and
 * reloading from preferences.
 */
package com.best.deskclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.timer.ExpiredTimersActivity;
import com.best.deskclock.timer.TimerItem;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import unnamed.AppModel;
import unnamed.RingtonePlayer;
import unnamed.TimerItem2;
import unnamed.TimerModel;

@RunWith(RobolectricTestRunner.class)
public class TimersTest {

    /**
     * Set by openTimersTab; stays null in tests that never open the tab.
     */
    private DeskClock activity;
    private ActivityController<DeskClock> controller;

    @Before
    public void setUp() {
        // With auto-scheduling, alarms set through AlarmManager fire as the looper clock is
        // advanced, which the expiry checks depend on.
        ShadowAlarmManager.setAutoSchedule(true);
    }

    /**
     * idle(0) runs only the tasks already due, without moving the clock.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private DeskClock openTimersTab() {
        controller = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        idle(1);
        return activity;
    }

    private View row() {
        RecyclerView recycler = activity.findViewById(R.id.timers_recycler);
        // Lays the list out at a fixed 1080 by 1920 pixels before reading a child, since a
        // recycler without a layout pass has no child views; it is redone on each call so the row
        // matches the latest model change.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.getChildAt(0);
    }

    private String shownTime() {
        return ((TextView) row().findViewById(R.id.timer_time_text)).getText().toString();
    }

    /**
     * Fills the setup form and submits it with the floating button; idle(0) lets the posted work
     * finish before the caller reads the list.
     */
    private void addTimer(String minutes, String label) {
        ((EditText) activity.findViewById(R.id.timer_setup_minutes)).setText(minutes);
        ((EditText) activity.findViewById(R.id.timer_setup_label)).setText(label);
        activity.binding.fab.performClick();
        idle(0);
    }

    private static TimerModel model() {
        return AppModel.INSTANCE.getTimerModel();
    }

    @Test
    public void aOneMinuteTimerRunsPausesResetsExpiresAndStops() {
        openTimersTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_setup).getVisibility());
        addTimer("1", "Tea");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timers_container).getVisibility());
        assertEquals("1:00", shownTime());
        assertEquals("Tea", ((TextView) row().findViewById(R.id.timer_label)).getText().toString());
        // The card keeps 10dp from the side of the screen.
        assertEquals((int) (10 * activity.getResources().getDisplayMetrics().density),
                ((RecyclerView) activity.findViewById(R.id.timers_recycler)).getLayoutManager().getLeftDecorationWidth(row()));

        // 1:00 less five seconds shows 0:55; after the pause, another five seconds leave it
        // unchanged.
        idle(5);
        assertEquals("0:55", shownTime());
        row().findViewById(R.id.play_pause_button).performClick();
        idle(5);
        assertEquals("0:55", shownTime());
        assertTrue(model().getTimers().get(0).isPaused());
        // Reset returns the paused timer to its full length of 1:00.
        row().findViewById(R.id.reset_button).performClick();
        idle(1);
        assertEquals("1:00", shownTime());

        // Started again from reset, 61 s is one second past the 60 s length, enough to expire it.
        row().findViewById(R.id.play_pause_button).performClick();
        idle(61);
        Application app = RuntimeEnvironment.getApplication();
        TimerItem2 timer = model().getTimers().get(0);
        assertTrue(timer.isExpired());
        assertTrue(model().isRinging());
        // Expiry posts one notification and starts ExpiredTimersActivity, whose intent is reused
        // below to build that screen.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpiredTimersActivity.class.getName(), started.getComponent().getClassName());

        ExpiredTimersActivity expired = Robolectric.buildActivity(ExpiredTimersActivity.class, started).setup().get();
        TextView expiredRow = (TextView) ((android.view.ViewGroup) expired.findViewById(R.id.expired_timers_list)).getChildAt(0);
        // About one second past zero, the overrun reads as -0:0 followed by the seconds digit,
        // after the label.
        assertTrue(expiredRow.getText().toString(), expiredRow.getText().toString().startsWith("Tea -0:0"));
        // The negative button stops the expired timer: it is reset, ringing stops, the screen
        // finishes and the notification is removed.
        expired.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(timer.isReset());
        assertFalse(model().isRinging());
        assertTrue(expired.isFinishing());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void theCustomTimeButtonsAddAndRemoveTheirTime() {
        openTimersTab();
        addTimer("1", "");
        TextView add = row().findViewById(R.id.timer_add_time_button);
        // For a one-minute timer both buttons are labelled with one minute; adding takes 1:00 to
        // 2:00 and removing brings it back.
        assertEquals("+ 1:00", add.getText().toString());
        add.performClick();
        idle(0);
        assertEquals("2:00", shownTime());
        TextView remove = row().findViewById(R.id.timer_remove_time_button);
        assertEquals("- 1:00", remove.getText().toString());
        remove.performClick();
        idle(0);
        assertEquals("1:00", shownTime());
    }

    @Test
    public void tappingARowEditsAndDeletesItsTimer() {
        openTimersTab();
        addTimer("1", "Eggs");
        // Tapping a row opens the edit bottom sheet under the tag used below; 3 minutes saves as
        // 180,000 ms.
        row().performClick();
        idle(0);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("timer_edit_bottom_sheet").requireView();
        ((EditText) sheet.findViewById(R.id.timer_edit_minutes)).setText("3");
        sheet.findViewById(R.id.timer_edit_save).performClick();
        idle(1);
        assertEquals(180_000, model().getTimers().get(0).length);
        assertEquals("3:00", shownTime());

        idle(1);
        row().performClick();
        idle(0);
        sheet = activity.getSupportFragmentManager().findFragmentByTag("timer_edit_bottom_sheet").requireView();
        // Deleting the only timer empties the model and brings the setup form back.
        sheet.findViewById(R.id.timer_edit_delete).performClick();
        idle(1);
        assertTrue(model().getTimers().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_setup).getVisibility());
    }

    @Test
    public void singleTimerModeKeepsOneTimerWhichTheLeftButtonResets() {
        // Two timers exist before the tab opens, so the floating button starts in its add role.
        model().addTimer(60_000, "one");
        model().addTimer(120_000, "two");
        openTimersTab();
        assertEquals("Add timer", activity.binding.fab.getContentDescription().toString());
        // The mode is switched on in the settings; back on the tab it applies at once.
        controller.pause().stop();
        DeskClockApplication.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(TimerModel.KEY_SINGLE_TIMER_MODE, true).commit();
        controller.restart().resume();
        idle(0);
        assertEquals(1, model().getTimers().size());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.timers_recycler)).getAdapter().getItemCount());
        // In single-timer mode the floating button starts the kept timer instead of adding one.
        assertEquals("Start timer", activity.binding.fab.getContentDescription().toString());
        activity.binding.fab.performClick();
        idle(3);
        assertTrue(model().getTimers().get(0).isRunning());
        assertEquals(View.VISIBLE, activity.binding.leftButton.getVisibility());
        activity.binding.leftButton.performClick();
        idle(0);
        assertTrue(model().getTimers().get(0).isReset());
        // It shows 1:00 after reset, so the kept timer is the 60,000 ms one.
        assertEquals("1:00", shownTime());
    }

    @Test
    public void rulesOfTheTimerModel() {
        // Time past zero counts up with a minus sign; a started second shows as whole before zero.
        assertEquals("-0:05", TimerItem.formatTime(-5_400));
        assertEquals("1:00:01", TimerItem.formatTime(3_600_001));

        // Removing custom time stops at zero, and a running timer at zero expires.
        TimerItem2 timer = model().addTimer(30_000, "");
        model().startTimer(null, timer);
        // The remaining time stops at zero instead of going negative, and since the timer is
        // running it expires.
        model().removeCustomTime(null, timer);
        assertTrue(timer.isExpired());
        // "+1 min" on the expired screen makes it run again.
        model().addTime(timer, 60_000);
        assertTrue(timer.isRunning());

        // Timers are kept across a new model, as after a restart.
        TimerModel reloaded = new TimerModel(RuntimeEnvironment.getApplication(), model().getPrefs());
        assertEquals(1, reloaded.getTimers().size());
        assertTrue(reloaded.getTimers().get(0).isRunning());
        assertNotNull(reloaded.getTimer(timer.id));
        assertNull(reloaded.getTimer(timer.id + 1));
    }

    @Test
    public void aTimerOfNoLengthIsNotAdded() {
        openTimersTab();
        // Zero minutes adds nothing, and the setup form stays on screen.
        addTimer("0", "nothing");
        assertTrue(model().getTimers().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_setup).getVisibility());
    }

    @Test
    public void anExpiredTimerRingsAsTheTimerSettingsSay() {
        // Auto-silence 20 and crescendo 10, read as seconds by the checks below, with the
        // heartbeat vibration pattern.
        model().getPrefs().edit().putInt(TimerModel.KEY_AUTO_SILENCE, 20).putInt(TimerModel.KEY_CRESCENDO, 10)
                .putString(TimerModel.KEY_VIBRATION_PATTERN, "heartbeat").commit();
        TimerItem2 timer = model().addTimer(5_000, "Pasta");
        timer.vibrate = true;
        model().startTimer(null, timer);
        // The 5 s timer expires after five seconds of idling; with vibrate set on it, the vibrator
        // runs the heartbeat pattern checked next.
        idle(5);
        assertTrue(timer.isExpired());
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[] {100, 100, 300, 100, 600}, shadowOf(vibrator).getPattern());
        RingtonePlayer player = model().getRingtonePlayer();
        // At expiry the crescendo starts from volume 0.
        assertEquals(0f, player.player.getVolume(), 0f);
        // Five more seconds is half of the 10 s crescendo, so the volume is near 0.5.
        idle(5);
        // Halfway through the crescendo, still ringing.
        assertEquals(0.5f, player.getVolumeAdjuster().currentVolume(), 0.05f);
        assertTrue(model().isRinging());
        // 16 more seconds make 21 s since expiry, past the 20 s auto-silence.
        idle(16);
        // 20 s after expiring the ringing stops and the timer is missed, still counting.
        assertTrue(timer.isMissed());
        assertFalse(model().isRinging());
        assertFalse(shadowOf(vibrator).isVibrating());
        // The missed timer keeps counting below zero, so at least 20,000 ms have run past zero.
        assertTrue(timer.getRemainingTime() <= -20_000);
    }
}
