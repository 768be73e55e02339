/*
 * Launches the main activity with the launcher's own intent and checks its tab bar: four tabs with
 * Clock selected at first, the selected tab kept across a full destroy and relaunch, and a tab
 * removed from the visible-tab preference dropping out while the activity is paused. The static
 * intent helpers are also used by the other test classes, which start their settings flows from
 * this launch. State reaches a relaunched or resumed activity only through the default shared
 * preferences and the AppModel singleton, so preferences are written with commit before the
 * activity reads them.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.AppModel;
import unnamed.Tab;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeskClockTest {

    /**
     * Clears the first-launch flag with a synchronous commit before building the intent, so an
     * activity started with it skips the first-start greeting; firstStartIntent alone leaves the
     * flag as it is.
     */
    static Intent launcherIntent() {
        // The greeting of a first start has been seen (SettingsTest's greeting tests use firstStartIntent).
        DeskClockApplication.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(com.best.deskclock.setup.FirstLaunch.FIRST_LAUNCH_KEY, false).commit();
        return firstStartIntent();
    }

    /** The launcher's intent for the app. */
    static Intent firstStartIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher's choice: the manifest's launcher activity.
        return intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).getComponentInfo().getComponentName());
    }

    @Test
    public void startsWithTabsAndKeepsTheSelectedTabAcrossARestart() {
        ActivityController<DeskClock> controller = Robolectric.buildActivity(DeskClock.class, launcherIntent()).setup();
        DeskClock activity = controller.get();
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Alarms", tabs.getTabAt(0).getText().toString());
        assertEquals("Clock", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // Index 3 is selected before the activity is torn down, and the relaunch below must come
        // back on that index rather than on Clock.
        tabs.getTabAt(3).select();
        controller.pause().stop().destroy();

        DeskClock restarted = Robolectric.buildActivity(DeskClock.class, launcherIntent()).setup().get();
        TabLayout restartedTabs = restarted.findViewById(R.id.tabs);
        assertEquals(3, restartedTabs.getSelectedTabPosition());
        assertTrue(restarted.binding.toolbar.isShown());
    }

    @Test
    public void aTabHiddenInTheSettingsLeavesTheTabBar() {
        ActivityController<DeskClock> controller = Robolectric.buildActivity(DeskClock.class, launcherIntent()).setup();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(3).select();
        // Pausing first means the preference change is seen on the way back through resume, as
        // when the user returns from the settings.
        controller.pause();
        DeskClockApplication.getDefaultSharedPreferences(controller.get()).edit()
                .putStringSet("key_tab_visibility", new HashSet<>(Arrays.asList("alarm", "clock", "timer"))).commit();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Alarms", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // The selected fourth tab is not in the new set, so the selection falls back to Alarms in
        // both the tab bar and the model.
        assertEquals(Tab.ALARMS, AppModel.INSTANCE.getSelectedTab());
    }
}
