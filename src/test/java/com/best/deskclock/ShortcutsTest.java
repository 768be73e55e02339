/*
 * Checks the launcher shortcuts the application registers as it starts: there are three dynamic
 * ones, each with its label and target activity. Starting the Timers shortcut's intent must go
 * through HandleApiCalls and end on DeskClock's Timers tab.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.best.deskclock.controller.HandleApiCalls;
import com.best.deskclock.screensaver.ScreensaverActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import unnamed.BackgroundExecutor;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    /**
     * The Robolectric application is created before each test, so its startup has already run when
     * the shortcuts are read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theAppRegistersItsLauncherShortcutsAndTheTimersOneOpensTheTimersTab() throws Exception {
        // The application registered them when it started.
        Map<String, ShortcutInfo> shortcuts = new HashMap<>();
        // Shortcuts are keyed by id so each can be checked by name. A repeated id would replace
        // the earlier one and lower the count.
        for (ShortcutInfo shortcut : context.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            shortcuts.put(shortcut.getId(), shortcut);
        }
        assertEquals(3, shortcuts.size());
        assertEquals("Alarms", shortcuts.get("shortcut_alarms").getShortLabel().toString());
        assertEquals(HandleApiCalls.class.getName(),
                shortcuts.get("shortcut_alarms").getIntent().getComponent().getClassName());
        assertEquals(ScreensaverActivity.class.getName(),
                shortcuts.get("shortcut_screensaver").getIntent().getComponent().getClassName());

        // The launcher starts the Timers shortcut's intent.
        assertEquals("Timers", shortcuts.get("shortcut_timers").getShortLabel().toString());
        Intent timers = shortcuts.get("shortcut_timers").getIntent();
        // Only create runs, and any activity it starts is recorded rather than launched.
        Robolectric.buildActivity(HandleApiCalls.class, timers).create();
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper idles, then an empty task is awaited on the background executor, then
        // the main looper idles again. Only after this is the started intent read.
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        // The start is recorded on the application's shadow, not the activity's. DeskClock built
        // from that intent must select the Timers tab.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeskClock.class.getName(), started.getComponent().getClassName());
        DeskClock deskClock = Robolectric.buildActivity(DeskClock.class, started).setup().get();
        TabLayout tabs = deskClock.findViewById(R.id.tabs);
        assertEquals("Timers", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }
}
