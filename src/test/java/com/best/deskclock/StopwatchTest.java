/*
 * Robolectric tests of the stopwatch, driven once through the main activity and once through its
 * stored preferences. The first test starts and pauses with the floating button, recreates the
 * activity and resets with the left button, checking the shown time and the left button at each
 * step. The second writes saved state into the default shared preferences and checks what
 * Stopwatch.load rebuilds from it. Time moves only when the main looper is idled.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.Stopwatch;

@RunWith(RobolectricTestRunner.class)
public class StopwatchTest {

    /**
     * Looks the view up on the activity passed in, so after a recreate it must be given the new
     * instance.
     */
    private static String shownTime(DeskClock activity) {
        return ((TextView) activity.findViewById(R.id.stopwatch_time_text)).getText().toString();
    }

    @Test
    public void startPauseKeepAndReset() {
        ActivityController<DeskClock> controller = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        DeskClock activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(3).select();
        // Idling for a second advances the looper clock and runs what the tab switch posted before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00.00", shownTime(activity));
        assertEquals(View.INVISIBLE, activity.binding.leftButton.getVisibility());

        activity.binding.fab.performClick();
        // Five seconds of looper time pass between the start and pause clicks; only the "00:05."
        // prefix is checked because the hundredths depend on how the ticks fall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.binding.fab.performClick();
        String shown = shownTime(activity);
        assertTrue(shown, shown.startsWith("00:05."));
        assertEquals("Start", activity.binding.fab.getContentDescription().toString());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The controller now holds a new instance; the old reference belongs to the destroyed
        // activity.
        activity = controller.get();
        assertEquals(shown, shownTime(activity));
        assertEquals(View.VISIBLE, activity.binding.leftButton.getVisibility());

        activity.binding.leftButton.performClick();
        assertEquals("00:00.00", shownTime(activity));
        assertEquals(View.INVISIBLE, activity.binding.leftButton.getVisibility());
    }

    @Test
    public void aRunningStopwatchKeepsCountingAcrossAReboot() {
        SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Saved before a reboot: running for 2 s on top of 3 s, started at an elapsed time
        // later than the clock now shows.
        long now = System.currentTimeMillis();
        // The state is stored as an enum ordinal, so the stored value depends on the order of
        // Stopwatch.State.
        prefs.edit().putInt("sw_state", Stopwatch.State.RUNNING.ordinal())
                .putLong("sw_start_time", SystemClock.elapsedRealtime() + 60_000)
                .putLong("sw_wall_clock_time", now - 2_000).putLong("sw_accum_time", 3_000).commit();
        long total = Stopwatch.load(prefs).getTotalTime();
        // 3,000 ms accumulated plus the 2,000 ms since the saved wall-clock time give 5,000 ms;
        // the 500 ms delta covers time spent running the test.
        assertEquals(5_000, total, 500);

        // With the state key removed, load yields a stopwatch that is not running.
        prefs.edit().remove("sw_state").commit();
        assertFalse(Stopwatch.load(prefs).isRunning());
    }
}
