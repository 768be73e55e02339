/*
 * Tests of the single-timer mode switch on the Timers settings screen, reached from the main
 * activity through Settings as a user would. Clicking the switch opens a confirmation dialog
 * instead of changing it at once. The positive answer checks the switch, turns the mode on in the
 * shared timer model and resets the timers, while the negative answer leaves both the mode and the
 * timers as they were. Both tests fill AppModel.INSTANCE's timer model before the screen opens.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.best.deskclock.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppModel;
import unnamed.CustomFontSettingsFragment;
import unnamed.TimerItem2;
import unnamed.TimerModel;

@RunWith(RobolectricTestRunner.class)
public class TimerSettingsTest {

    /** Opens Settings, then its Timers entry, as a user does. */
    static CustomFontSettingsFragment openTimerSettings() {
        // The main activity is built first because Settings is opened from it.
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity activity = SettingsTest.openSettings(main).get();
        // Clicking the entry replaces the fragment in content_frame; the idle lets that
        // transaction run before the lookup below.
        SettingsTest.fragment(activity).findPreference("key_timer_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomFontSettingsFragment timerSettings = (CustomFontSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        timerSettings.getListView().measure(0, 0);
        return timerSettings;
    }

    /**
     * button is one of DialogInterface's BUTTON_ constants; the idle runs whatever the click posts
     * to the main looper before the caller checks the result.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirming single-timer mode resets every timer, stores the choice, and one timer is kept. */
    @Test
    public void singleTimerModeResetsTheTimersOnConfirm() {
        TimerModel timers = AppModel.INSTANCE.getTimerModel();
        // The first timer is started and the second left as added, so the reset check below covers
        // a running timer as well.
        timers.startTimer(null, timers.addTimer(60_000, "tea"));
        timers.addTimer(120_000, "eggs");
        CustomFontSettingsFragment settings = openTimerSettings();

        // Until the dialog is answered, the switch stays unchecked and isDialogPending is set.
        settings.singleTimerModePref.performClick();
        assertFalse(settings.singleTimerModePref.isChecked());
        assertTrue(settings.isDialogPending);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(settings.singleTimerModePref.isChecked());
        assertTrue(timers.isSingleTimerMode());
        assertFalse(settings.isDialogPending);
        // Every timer ends reset, including the one that was running.
        for (TimerItem2 timer : timers.getTimers()) {
            assertEquals(TimerItem2.STATE_RESET, timer.state);
        }
        // Trimming to one timer is a separate call here; the confirm itself is only shown to reset
        // the timers.
        timers.keepSingleTimer();
        assertEquals(1, timers.getTimers().size());
    }

    /** Cancelling leaves the mode and the running timer as they were. */
    @Test
    public void cancellingLeavesTheModeOff() {
        TimerModel timers = AppModel.INSTANCE.getTimerModel();
        TimerItem2 tea = timers.addTimer(60_000, "tea");
        timers.startTimer(null, tea);
        CustomFontSettingsFragment settings = openTimerSettings();
        settings.singleTimerModePref.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(timers.isSingleTimerMode());
        assertFalse(settings.singleTimerModePref.isChecked());
        // The first timer, tea in this test, is still running.
        assertEquals(TimerItem2.STATE_RUNNING, timers.getTimers().get(0).state);
    }
}
