/*
 * Exercises the voice and intent entry points under Robolectric. Each call builds HandleApiCalls
 * with an AlarmClock intent and a shadow voice interactor, runs it until it finishes, and returns
 * the messages it sent back. Tests compare those messages, along with the alarms, instances and
 * timers left in storage, for setting, dismissing and snoozing alarms and for setting timers,
 * including refused input. Two tests drive the stopwatch Quick Settings tile, one by replacing its
 * system host with a proxy that records the activity the tile asks to start.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.AlarmClock;
import android.service.quicksettings.TileService;
import android.widget.ListView;

import com.best.deskclock.alarms.alarmselection.AlarmSelectionActivity;
import com.best.deskclock.alarms.AlarmStateManager;
import com.best.deskclock.controller.HandleApiCalls;
import com.best.deskclock.tiles.StopwatchTileService;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.Alarm;
import unnamed.AlarmSettings;
import unnamed.AppModel;
import unnamed.TimerItem2;
import unnamed.BackgroundExecutor;

@RunWith(RobolectricTestRunner.class)
public class ApiTilesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the main thread's posts and the background work they start, twice over. */
    private static void settle() throws Exception {
        // Two rounds cover main-thread posts that queue background work which in turn posts back
        // to the main thread; a single round could leave that second layer pending.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BackgroundExecutor.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts HandleApiCalls with the intent, as a voice assistant would, and returns what it was told. */
    private static List<String> call(Intent intent) throws Exception {
        ActivityController<HandleApiCalls> controller = Robolectric.buildActivity(HandleApiCalls.class, intent);
        // The voice interactor is set up before create, so the activity already has one to report
        // to when it handles the intent.
        shadowOf(controller.get()).initializeVoiceInteractor();
        controller.create();
        settle();
        // Every request is expected to finish the activity once it is handled, whether accepted or
        // refused.
        assertTrue(controller.get().isFinishing());
        // The recorded interactions are the texts given back to the user, in order.
        return shadowOf(controller.get().getVoiceInteractor()).getVoiceInteractions();
    }

    /**
     * EXTRA_SKIP_UI true asks for no screen; a test that needs the UI overrides it with false.
     */
    private static Intent setAlarm(int hour, int minutes, String label) {
        return new Intent(AlarmClock.ACTION_SET_ALARM).putExtra(AlarmClock.EXTRA_HOUR, hour)
                .putExtra(AlarmClock.EXTRA_MINUTES, minutes).putExtra(AlarmClock.EXTRA_MESSAGE, label)
                .putExtra(AlarmClock.EXTRA_SKIP_UI, true);
    }

    @Test
    public void setAlarmStoresAndSchedulesTheAlarm() throws Exception {
        // A snooze duration of 7 is set in preferences so the new alarm's snoozeDuration can show
        // where the value came from.
        DeskClockApplication.getDefaultSharedPreferences(context).edit().putInt("key_alarm_snooze_duration", 7).apply();
        List<String> told = call(setAlarm(7, 45, "Gym"));

        List<Alarm> alarms = Alarm.getAlarms(context.getContentResolver(), null);
        assertEquals(1, alarms.size());
        assertEquals(7, alarms.get(0).hour);
        assertEquals(45, alarms.get(0).minutes);
        assertEquals("Gym", alarms.get(0).label);
        assertTrue(alarms.get(0).enabled);
        // The user's defaults: the default alarm sound and the snooze duration set in Settings.
        assertEquals(android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI, alarms.get(0).alarmRingtone);
        assertEquals(7, alarms.get(0).snoozeDuration);
        Calendar trigger = Calendar.getInstance();
        // The next scheduled trigger, read back in local time, must fall at 7:45.
        trigger.setTimeInMillis(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().triggerAtTime);
        assertEquals(7, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, trigger.get(Calendar.MINUTE));
        assertEquals(1, told.size());
        // The message itself is passed as the failure text, so a wrong reply is shown when the
        // check fails.
        assertTrue(told.get(0), told.get(0).startsWith("Alarm set for "));
    }

    @Test
    public void setAlarmWithAnHourOutOfRangeIsRefusedAndReported() throws Exception {
        // Hour 25 is outside 0 to 23, so nothing is stored and the reply quotes the time as given.
        List<String> told = call(setAlarm(25, 0, "Late"));

        assertTrue(Alarm.getAlarms(context.getContentResolver(), null).isEmpty());
        assertEquals(List.of("Invalid time: 25:00"), told);
    }

    @Test
    public void setAlarmWithoutSkipUiOpensTheAlarmsTab() throws Exception {
        // putExtra replaces the earlier EXTRA_SKIP_UI value, so this request opens the main
        // screen.
        call(setAlarm(6, 0, "").putExtra(AlarmClock.EXTRA_SKIP_UI, false));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeskClock.class.getName(), started.getComponent().getClassName());
        DeskClock deskClock = Robolectric.buildActivity(DeskClock.class, started).setup().get();
        TabLayout tabs = deskClock.findViewById(R.id.tabs);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void setTimerWithALengthAddsATimerAndABadLengthIsRefused() throws Exception {
        // Counts are taken relative to before because AppModel.INSTANCE is shared and may already
        // hold timers.
        int before = AppModel.INSTANCE.getTimers().size();
        List<String> told = call(new Intent(AlarmClock.ACTION_SET_TIMER).putExtra(AlarmClock.EXTRA_LENGTH, 90)
                .putExtra(AlarmClock.EXTRA_SKIP_UI, true));
        assertEquals(before + 1, AppModel.INSTANCE.getTimers().size());
        TimerItem2 timer = AppModel.INSTANCE.getTimers().get(AppModel.INSTANCE.getTimers().size() - 1);
        assertTrue(timer.isRunning());
        // An EXTRA_LENGTH of 90 seconds becomes a length of 90,000 ms.
        assertEquals(90_000, timer.length);
        assertEquals(List.of("Timer created"), told);

        // A length of 0 is refused: the timer count is unchanged and the reply says so.
        told = call(new Intent(AlarmClock.ACTION_SET_TIMER).putExtra(AlarmClock.EXTRA_LENGTH, 0));
        assertEquals(before + 1, AppModel.INSTANCE.getTimers().size());
        assertEquals(List.of("Invalid timer length"), told);
    }

    @Test
    public void dismissByLabelWithSeveralMatchesLetsTheUserPickOne() throws Exception {
        call(setAlarm(8, 0, "Work"));
        call(setAlarm(9, 30, "Work"));
        // Any starts recorded by the two set calls are cleared, so the next start read is the
        // selection screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        List<String> told = call(new Intent(AlarmClock.ACTION_DISMISS_ALARM)
                .putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL)
                .putExtra(AlarmClock.EXTRA_MESSAGE, "Work"));
        assertEquals(List.of("Pick the alarm to dismiss"), told);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AlarmSelectionActivity selection = Robolectric.buildActivity(AlarmSelectionActivity.class, started).setup().get();
        ListView list = selection.findViewById(R.id.alarm_list);
        // Idling lets the list's adapter fill before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        settle();

        assertTrue(selection.isFinishing());
        // The 9:30 alarm is a one-time alarm: dismissed, it is switched off; the 8:00 one stays.
        List<Alarm> enabled = Alarm.getAlarms(context.getContentResolver(), "enabled = ?", "1");
        assertEquals(1, enabled.size());
        assertEquals(8, enabled.get(0).hour);
        // One instance remains, the 8:00 alarm's.
        assertEquals(1, AlarmSettings.getInstances(context.getContentResolver(), null).size());
    }

    @Test
    public void snoozeSnoozesTheRingingAlarmAndNoneRingingIsReported() throws Exception {
        // With no alarms stored, the snooze request is only reported back.
        assertEquals(List.of("No alarm is ringing"), call(new Intent(AlarmClock.ACTION_SNOOZE_ALARM)));

        call(setAlarm(6, 0, "Up"));
        AlarmSettings instance = AlarmSettings.getInstances(context.getContentResolver(), null).get(0);
        // The instance is forced into the fired state so the snooze request has a ringing alarm to
        // act on.
        AlarmStateManager.setFiredState(context, instance);
        List<String> told = call(new Intent(AlarmClock.ACTION_SNOOZE_ALARM));

        assertEquals(1, told.size());
        assertTrue(AlarmSettings.getInstancesByState(context.getContentResolver(), 3).isEmpty());
        assertEquals(1, AlarmSettings.getInstancesByState(context.getContentResolver(), 2).size());
    }

    @Test
    public void dismissWithNoMatchingAlarmIsReported() throws Exception {
        List<String> told = call(new Intent(AlarmClock.ACTION_DISMISS_ALARM)
                .putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_NEXT));
        assertEquals(List.of("No alarm matches the request"), told);
    }

    @Test
    public void clickingTheStopwatchTileOpensTheStopwatchTab() throws Exception {
        StopwatchTileService tile = Robolectric.setupService(StopwatchTileService.class);
        tile.onStartListening();
        // With the stopwatch not running, the tile reports itself inactive.
        assertEquals(android.service.quicksettings.Tile.STATE_INACTIVE, tile.getQsTile().getState());

        // The system's tile host, which the tile asks to start its screen and collapse the panel.
        List<PendingIntent> started = new ArrayList<>();
        // IQSService is a hidden interface, so it is loaded by name and implemented with a dynamic
        // proxy.
        Class<?> host = Class.forName("android.service.quicksettings.IQSService");
        // setField replaces the tile's private mService, so the tile's calls to its host reach the
        // proxy.
        ReflectionHelpers.setField(TileService.class, tile, "mService", Proxy.newProxyInstance(host.getClassLoader(),
                new Class<?>[]{host}, (proxy, method, args) -> {
                    if (method.getName().equals("startActivity")) {
                        // Only startActivity is recorded, its argument 1 cast to the
                        // PendingIntent; every call, recorded or not, returns null.
                        started.add((PendingIntent) args[1]);
                    }
                    return null;
                }));
        tile.onClick();

        assertEquals(1, started.size());
        // The shadow gives back the intent the PendingIntent wraps, which is then used to launch
        // DeskClock.
        Intent intent = shadowOf(started.get(0)).getSavedIntent();
        assertEquals(DeskClock.class.getName(), intent.getComponent().getClassName());
        DeskClock deskClock = Robolectric.buildActivity(DeskClock.class, intent).setup().get();
        TabLayout tabs = deskClock.findViewById(R.id.tabs);
        assertEquals("Stopwatch", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void theStopwatchTileIsActiveWhileTheStopwatchRuns() {
        // The stopwatch is started on the shared AppModel before the tile begins listening, so
        // onStartListening reports it active.
        AppModel.INSTANCE.startStopwatch();
        StopwatchTileService tile = Robolectric.setupService(StopwatchTileService.class);
        tile.onStartListening();
        assertEquals(android.service.quicksettings.Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }
}
