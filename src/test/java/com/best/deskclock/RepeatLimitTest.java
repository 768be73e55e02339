/*
 * Drives the app from a launcher start through the settings screen to the missed-alarm
 * repeat-limit dialog. With nothing stored, the three-times button must be checked. The test then
 * picks five and checks two things: the fragment's preferences hold 5 under the preference's own
 * key, and the dialog fragment has been removed.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;

import com.best.deskclock.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RepeatLimitDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class RepeatLimitTest {

    @Test
    public void missedAlarmRepeatLimitChosenInSettingsIsStored() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity.SettingsFragment settings = SettingsTest.fragment(SettingsTest.openSettings(main).get());
        settings.findPreference("key_alarm_repeat_limit").performClick();
        // Idling the main looper runs the posted fragment transaction, so the dialog fragment can
        // be found by its class-name tag on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        RepeatLimitDialogFragment fragment = (RepeatLimitDialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag(RepeatLimitDialogFragment.class.getSimpleName());
        Dialog dialog = fragment.requireDialog();
        // Nothing stored yet means the default, 3 times.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_3_times)).isChecked());

        ((RadioButton) dialog.findViewById(R.id.rb_5_times)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A fallback of -1 makes a missing entry fail here instead of matching the default of 3.
        assertEquals(5, settings.prefs.getInt("key_alarm_repeat_limit", -1));
        assertNull(settings.getParentFragmentManager()
                .findFragmentByTag(RepeatLimitDialogFragment.class.getSimpleName()));
    }
}
