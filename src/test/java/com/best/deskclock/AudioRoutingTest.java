/*
 * Robolectric tests for moving alarm and timer sound onto a connected external output, driven
 * through the shadowed AudioManager's device list and the routing preference. ring() inserts and
 * fires a real alarm through the AlarmManager, starts the AlarmService it requests and records the
 * instance, and the @After step dismisses that instance and checks that the router is gone. The
 * tests read the router's forcedRouting flag, its player's audio usage and the music stream
 * volume, which is set from a stored percentage and put back on unplug. settle() must run after
 * anything that hands work to BackgroundExecutor before state is asserted.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import androidx.media3.common.C;

import com.best.deskclock.alarms.AlarmService;
import com.best.deskclock.alarms.AlarmStateManager;
import com.best.deskclock.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.Calendar;

import unnamed.Alarm;
import unnamed.AlarmAudioController;
import unnamed.AlarmScreen;
import unnamed.AlarmSettings;
import unnamed.AppModel;
import unnamed.AudioController;
import unnamed.BackgroundExecutor;
import unnamed.CustomFontSettingsFragment;
import unnamed.ExternalAudioRouter;
import unnamed.TimerItem2;
import unnamed.TimerModel;

@RunWith(RobolectricTestRunner.class)
public class AudioRoutingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
    private final AudioManager audioManager = context.getSystemService(AudioManager.class);
    private final ShadowAudioManager shadowAudio = shadowOf(audioManager);
    /**
     * The tests add and remove these same objects as outputs; the boolean given to addOutputDevice
     * and removeOutputDevice decides whether registered device callbacks hear of the change.
     */
    private final AudioDeviceInfo headphones = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build();
    private final AudioDeviceInfo speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();

    /**
     * Set only by ring(), so dismiss() does nothing in the settings and timer tests, where it
     * stays null.
     */
    private AlarmSettings ringing;
    private ServiceController<AlarmService> service;

    /** Dismisses the ringing alarm, so no alarm is left firing for later tests. */
    @After
    public void dismiss() throws Exception {
        // The instance is dismissed before the service is destroyed, and settle() then lets the
        // resulting background and main-thread work finish before the router is expected to be
        // cleared.
        if (ringing != null) {
            AlarmStateManager.setDismissState(context, prefs, ringing);
            service.destroy();
            settle();
            assertNull(AlarmAudioController.getInstance().audioRouter);
        }
    }

    /**
     * Idles the main looper, then submits an empty task to the executor and blocks on it, so the
     * test waits until the executor reaches that task; the last idle runs what the background work
     * posted back.
     */
    private static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires an alarm through the AlarmManager and runs the service the app starts; returns its router. */
    private ExternalAudioRouter ring() throws Exception {
        // Builds an enabled repeating alarm with a ringtone and stores it, then stores the next
        // instance after now in the alarm's zone and registers it, which leaves an entry in the
        // shadow AlarmManager.
        Alarm alarm = new Alarm();
        alarm.hour = 6;
        alarm.daysOfWeek = new unnamed.DaysOfWeek(127);
        alarm.enabled = true;
        alarm.alarmRingtone = Uri.parse("content://media/internal/audio/media/7");
        alarm.autoSilenceDuration = 600;
        alarm.insert(context.getContentResolver());
        AlarmSettings instance = alarm.createInstanceAfter(Calendar.getInstance(alarm.getTimeZone()));
        instance.insert(context.getContentResolver());
        AlarmStateManager.registerInstance(context, prefs, instance, true);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // Takes the first scheduled entry, so this relies on the registration above being the only
        // alarm scheduled.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        settle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Started services are read in order and ones without data are skipped until the intent
        // that carries an instance URI; if none was started, start becomes null and the test fails
        // here.
        while (start.getData() == null) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        ringing = instance;
        // The service is built from that exact intent, so it handles the same instance the
        // AlarmManager fired.
        service = Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1);
        return AlarmAudioController.getInstance().audioRouter;
    }

    private static int usage(ExternalAudioRouter router) {
        return router.player.getAudioAttributes().usage;
    }

    /** With routing on and headphones connected, the alarm plays there at the set volume; unplugged, back on the speaker. */
    @Test
    public void aRingingAlarmGoesToConnectedHeadphonesAtTheSetVolume() throws Exception {
        prefs.edit().putBoolean("key_auto_routing_to_external_audio_device", true)
                .putInt(AlarmAudioController.EXTERNAL_VOLUME_KEY, 60).apply();
        // A low starting volume of 1 lets the routed volume be told apart from it and shows that
        // unplugging restores it.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        shadowAudio.addOutputDevice(speaker, false);
        // Both devices are added without notifying, since the alarm is not ringing yet; the router
        // sees them when ring() starts it.
        shadowAudio.addOutputDevice(headphones, false);

        ExternalAudioRouter router = ring();
        assertTrue(router.forcedRouting);
        assertEquals(C.USAGE_MEDIA, usage(router));
        assertTrue(router.player.getPlayWhenReady());
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The routed volume is the stored percentage of the stream maximum, truncated: with a
        // maximum of 15, 0.6f times 15 gives 9.
        assertEquals((int) (0.6f * max), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Notifying the callbacks is what makes the router drop forced routing and return to the
        // alarm usage while the player keeps playing.
        shadowAudio.removeOutputDevice(headphones, true);
        assertFalse(router.forcedRouting);
        assertEquals(C.USAGE_ALARM, usage(router));
        assertTrue(router.player.getPlayWhenReady());
        assertEquals(1, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Routing off or no external device: the alarm stays on the speaker; switching routing on while it rings moves it. */
    @Test
    public void withoutTheSettingOrADeviceTheAlarmStaysOnTheSpeaker() throws Exception {
        shadowAudio.addOutputDevice(speaker, false);
        ExternalAudioRouter router = ring();
        assertFalse(router.forcedRouting);
        assertEquals(C.USAGE_ALARM, usage(router));

        // The setting alone changes nothing while only the speaker is connected; routing starts
        // when headphones arrive with notification.
        prefs.edit().putBoolean("key_auto_routing_to_external_audio_device", true).apply();
        assertEquals(C.USAGE_ALARM, usage(router));
        shadowAudio.addOutputDevice(headphones, true);
        assertTrue(router.forcedRouting);
        assertEquals(C.USAGE_MEDIA, usage(router));

        // Turning the setting off while routed reverts at once, with no device change.
        prefs.edit().putBoolean("key_auto_routing_to_external_audio_device", false).apply();
        assertFalse(router.forcedRouting);
        assertEquals(C.USAGE_ALARM, usage(router));
    }

    /** Settings > Alarm settings: the external device volume row is usable only while a device is connected. */
    @Test
    public void theAlarmSoundRowsFollowConnectedDevices() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity activity = SettingsTest.openSettings(main).get();
        SettingsTest.fragment(activity).findPreference("key_alarm_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlarmScreen screen = (AlarmScreen) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Before any external device, the alarm volume row is usable and the external row is
        // disabled and titled to ask for a connection.
        assertTrue(screen.alarmVolumeRow.isEnabled());
        assertFalse(screen.externalVolumeRow.isEnabled());
        assertEquals(context.getString(R.string.connect_external_audio_device_title), screen.externalVolumeRow.getTitle().toString());

        // Connecting swaps which row is enabled and retitles the external row; removing the device
        // swaps them back.
        shadowAudio.addOutputDevice(headphones, true);
        assertFalse(screen.alarmVolumeRow.isEnabled());
        assertTrue(screen.externalVolumeRow.isEnabled());
        assertEquals(context.getString(R.string.external_audio_device_volume_title), screen.externalVolumeRow.getTitle().toString());

        shadowAudio.removeOutputDevice(headphones, true);
        assertTrue(screen.alarmVolumeRow.isEnabled());
        assertEquals(context.getString(R.string.alarm_volume_title), screen.alarmVolumeRow.getTitle().toString());
    }

    /** Settings > Timers: the timer's external device volume row follows devices the same way. */
    @Test
    public void theTimerVolumeRowsFollowConnectedDevices() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity activity = SettingsTest.openSettings(main).get();
        SettingsTest.fragment(activity).findPreference("key_timer_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomFontSettingsFragment timers = (CustomFontSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertFalse(timers.headerRow.isEnabled());

        shadowAudio.addOutputDevice(headphones, true);
        assertFalse(timers.volumeRow.isEnabled());
        assertTrue(timers.headerRow.isEnabled());
        shadowAudio.removeOutputDevice(headphones, true);
        assertTrue(timers.volumeRow.isEnabled());
        assertFalse(timers.headerRow.isEnabled());
    }

    /** With routing on and headphones connected, a ringing timer plays there at the timer's volume; stopping it ends the routing. */
    @Test
    public void aRingingTimerGoesToConnectedHeadphones() {
        // The timer reads its own external volume key, here 50 percent.
        prefs.edit().putBoolean("key_auto_routing_to_external_audio_device", true)
                .putInt(AudioController.EXTERNAL_VOLUME_KEY, 50).apply();
        shadowAudio.addOutputDevice(headphones, false);
        TimerModel timers = AppModel.INSTANCE.getTimerModel();
        TimerItem2 timer = timers.addTimer(1_000, "Tea");
        timers.startTimer(null, timer);
        // Advances the main looper two seconds, past the one-second timer, before its expiry is
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // What TimerReceiver does when the AlarmManager reports the expiry.
        timers.expireTimers();

        ExternalAudioRouter router = AudioController.getInstance().audioRouter;
        assertTrue(timers.isRinging());
        assertTrue(router.forcedRouting);
        assertEquals(C.USAGE_MEDIA, usage(router));
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Truncation again: with a maximum of 15, 0.5f times 15 is 7.5, stored as 7.
        assertEquals((int) (0.5f * max), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Routing switched off while it rings: back to the alarm stream.
        prefs.edit().putBoolean("key_auto_routing_to_external_audio_device", false).apply();
        assertFalse(router.forcedRouting);
        assertEquals(C.USAGE_ALARM, usage(router));

        // Resetting the only ringing timer stops the ringing and clears the controller's router.
        timers.resetTimer(timer, R.string.label_deskclock);
        assertFalse(timers.isRinging());
        assertNull(AudioController.getInstance().audioRouter);
    }
}
