/*
 * Checks the screensaver end to end. Opened from the main screen's menu through openFromMenu, it
 * shows the digital or analog clock, the date, the next alarm clock and the battery level, and it
 * moves its clock on a half-minute schedule. Other tests go from the main settings to the
 * screensaver settings screen, change the clock style or background image, and confirm that the
 * next screensaver opened reflects the stored values. Lower-level tests drive ScheduleManager's
 * tick registry, ClockConfig and ViewUtils directly. Work handed to BackgroundExecutor.executor is
 * flushed by submitting an empty task and waiting on it, then idling the main looper so the posted
 * results apply.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.screensaver.ScreensaverActivity;
import com.best.deskclock.settings.ScreensaverSettingsActivity;
import com.best.deskclock.settings.SettingsActivity;
import com.best.deskclock.settings.custompreference.CustomSliderPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BackgroundExecutor;
import unnamed.ClockConfig;
import unnamed.ScheduleManager;
import unnamed.TickListener;
import unnamed.TickRound;
import unnamed.ViewUtils;

/**
 * The app's code reads the wall clock from System.currentTimeMillis; instrumented, it follows the
 * clock that the tests advance, as the views of the framework do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed")
public class ScreensaverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tests write screensaver keys through this store with commit, which writes synchronously, so
     * the values are in place before the screensaver activity is created.
     */
    private final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);

    /** Opens the screensaver as a user does: the main screen's menu item "Screensaver". */
    private ActivityController<ScreensaverActivity> openFromMenu() {
        DeskClock deskClock = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        // clickMenuItem returns false when the menu item is not found, so a missing menu entry
        // fails here.
        assertTrue(shadowOf(deskClock).clickMenuItem(R.id.menu_item_screensaver));
        Intent started = shadowOf(deskClock).getNextStartedActivity();
        assertEquals(ScreensaverActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent gives the screensaver whatever extras the menu action
        // put on it.
        ActivityController<ScreensaverActivity> screensaver = Robolectric.buildActivity(ScreensaverActivity.class, started).setup();
        // Runs everything that setup posted to the main looper before a test inspects the views.
        shadowOf(Looper.getMainLooper()).idle();
        return screensaver;
    }

    private static String text(ScreensaverActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTimeDateNextAlarmAndBattery() {
        // A stored alarm is the system's next alarm clock (AlarmStateManager); here, at 6:45 tomorrow.
        Calendar alarm = Calendar.getInstance();
        // Tomorrow at 6:45, with seconds left as they are now; registering it through
        // setAlarmClock makes it the system's next alarm clock.
        alarm.add(Calendar.DAY_OF_YEAR, 1);
        alarm.set(Calendar.HOUR_OF_DAY, 6);
        alarm.set(Calendar.MINUTE, 45);
        // One immutable PendingIntent serves as both the show intent and the alarm's operation.
        PendingIntent show = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        context.getSystemService(AlarmManager.class).setAlarmClock(
                new AlarmManager.AlarmClockInfo(alarm.getTimeInMillis(), show), show);
        // A sticky broadcast stays stored, so a receiver registered later still receives level 57
        // of scale 100, even though the activity does not exist yet.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        ScreensaverActivity activity = openFromMenu().get();

        View digital = activity.findViewById(R.id.digital_clock);
        assertEquals(View.VISIBLE, digital.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.analog_clock).getVisibility());
        String time = text(activity, R.id.digital_clock);
        // Accepts 12- or 24-hour output, for example "6:45" or "6:45 AM".
        assertTrue(time, time.matches("\\d{1,2}:\\d{2}( [AP]M)?"));
        String date = text(activity, R.id.date);
        // Three-letter weekday, comma, three-letter month, then a one- or two-digit day.
        assertTrue(date, date.matches("\\w{3}, \\w{3} \\d{1,2}"));
        String nextAlarm = text(activity, R.id.nextAlarm);
        assertTrue(nextAlarm, nextAlarm.contains("6:45"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextAlarm).getVisibility());
        // A level of 57 on a scale of 100 is shown as "57%".
        assertEquals("57%", text(activity, R.id.battery_level));

        // A new level arrives while the screensaver shows.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 12).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12%", text(activity, R.id.battery_level));
    }

    @Test
    public void theClockMovesEveryHalfMinute() {
        ActivityController<ScreensaverActivity> controller = openFromMenu();
        ScreensaverActivity activity = controller.get();
        View clock = activity.mainClockView;
        float x = clock.getX();
        float y = clock.getY();
        // Any 40-second window contains at least one half-minute boundary, whatever the start
        // time, so the clock must have moved at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(x != clock.getX() || y != clock.getY());
        // After a move the clock ends fully opaque and at normal scale, so no fade or scale is
        // left half done.
        assertEquals(1f, clock.getAlpha(), 0f);
        assertEquals(1f, clock.getScaleX(), 0f);

        // Back on screen, a new mover takes over from the old one.
        Object oldMover = activity.mover;
        // Going through pause and stop then back to resume must create a new mover, and no
        // listener left in the tick registry may hold the old one as its callback.
        controller.pause().stop().start().resume();
        assertNotEquals(oldMover, activity.mover);
        for (TickListener listener : ScheduleManager.INSTANCE.tickRegistry.listeners) {
            assertNotEquals(oldMover, listener.callback);
        }
        x = clock.getX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // Exact float comparison: the clock must have moved horizontally after the second 40
        // seconds.
        assertNotEquals(x, clock.getX(), 0f);
    }

    @Test
    public void theStyleSettingAnalogShowsTheAnalogClock() {
        // Turning the battery display off at the same time checks that battery_level becomes GONE.
        prefs.edit().putString("key_screensaver_clock_style", "analog").putBoolean("key_screensaver_display_battery", false).commit();
        ScreensaverActivity activity = openFromMenu().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.analog_clock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.digital_clock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.battery_level).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBackgroundImageOrFontThatIsGoneLeavesThePlainScreen() throws Exception {
        // Neither path exists; ClockConfig must come out with a null typeface instead of failing.
        prefs.edit().putString("key_screensaver_background_image", "/no/such/image.png")
                .putString("key_screensaver_digital_clock_font", "/no/such/font.ttf").commit();
        ClockConfig config = ClockConfig.fromPreferences(context);
        assertNull(config.typeface);
        ScreensaverActivity activity = openFromMenu().get();
        // Waiting on an empty task gives the background work started with the activity time to
        // finish, the flush used throughout this file; idling then applies its results.
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.screensaver_background_image).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.digital_clock).getVisibility());
    }

    @Test
    public void ticksFallThreeSecondsBeforeEachHalfMinuteUntilUnregistered() {
        AtomicInteger runs = new AtomicInteger();
        Runnable callback = runs::incrementAndGet;
        // The -3000 offset places each tick three seconds before a half-minute boundary of the
        // wall clock.
        TickListener listener = new TickListener(callback, TickRound.HALF_MINUTE, -3000L);
        ScheduleManager.INSTANCE.tickRegistry.listeners.add(listener);
        listener.schedule();
        // Time until the first tick, meaning the next instant that is 27000 ms past a multiple of
        // 30000. For example, at now = 100000, 27000 - 100000 = -73000, and floorMod gives 17000,
        // so the tick falls at 117000.
        long untilTick = Math.floorMod(27_000 - ShadowSystem.currentTimeMillis(), 30_000L);
        // If now is exactly on a tick, the next tick is a full 30 seconds away.
        if (untilTick == 0) {
            untilTick = 30_000;
        }
        // One millisecond short of the tick nothing has run; the next millisecond brings the first
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(untilTick - 1));
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs.get());
        // Thirty seconds later comes the second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, runs.get());
        // Unregistering by callback removes the listener, so the next 60 seconds, which would
        // otherwise bring two more runs, leave the count at 2.
        ScheduleManager.INSTANCE.unregister(callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, runs.get());
        assertTrue(ScheduleManager.INSTANCE.tickRegistry.listeners.stream().noneMatch(l -> l.callback == callback));
    }

    @Test
    public void dimmingAndTextStyles() {
        // 50% brightness keeps 0.55 of each channel, opaque.
        assertEquals(Color.rgb(140, 140, 140), ViewUtils.dimColor(Color.WHITE, 0.55f));
        TextView view = new TextView(context);
        // A dimming of 50 with a null last argument gives the same 140 grey that dimColor gives at
        // 0.55, since 255 times 0.55 is 140.25.
        ViewUtils.applyDimming(view, 50, Color.WHITE, null);
        assertEquals(Color.rgb(140, 140, 140), view.getCurrentTextColor());
        // The three results fit a two-bit index in which the second flag alone gives 2 and both
        // flags give 3.
        assertEquals(0, ViewUtils.toStyleIndex(false, false));
        assertEquals(3, ViewUtils.toStyleIndex(true, true));
        assertEquals(2, ViewUtils.toStyleIndex(false, true));
    }

    /** Settings, "Screensaver", clock style Analog: the screensaver opened next shows the analog clock. */
    @Test
    public void analogChosenOnTheSettingsScreenShowsOnTheScreensaver() {
        DeskClock deskClock = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity settings = SettingsTest.openSettings(deskClock).get();
        // The screensaver-settings preference starts ScreensaverSettingsActivity as a plain
        // activity, not for a result.
        SettingsTest.fragment(settings).findPreference("key_screensaver_settings").performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ScreensaverSettingsActivity.class.getName(), started.getComponent().getClassName());
        ScreensaverSettingsActivity screen = Robolectric.buildActivity(ScreensaverSettingsActivity.class, started).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListPreference style = fragment.findPreference("key_screensaver_clock_style");
        // With nothing stored, the style summary reads Digital.
        assertEquals("Digital", style.getSummary().toString());
        // The screen starts from the values the screensaver uses while nothing is stored.
        ClockConfig defaults = ClockConfig.fromPreferences(context);
        assertEquals(defaults.dimPercent, ((CustomSliderPreference) fragment.findPreference("key_screensaver_brightness")).getValue());
        assertEquals(defaults.batteryVisible, ((SwitchPreferenceCompat) fragment.findPreference("key_screensaver_display_battery")).isChecked());
        // What the list's dialog does when the user picks Analog.
        assertTrue(style.callChangeListener("analog"));
        // setValue stores "analog", so the screensaver opened next reads the analog style.
        style.setValue("analog");
        screen.finish();

        ScreensaverActivity activity = openFromMenu().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.analog_clock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.digital_clock).getVisibility());
    }

    /** Screensaver settings > Background image: the picked image shows behind the clock; "Remove" takes it away. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundImagePickedInItsSettingsShowsBehindTheClock() throws Exception {
        DeskClock deskClock = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity settings = SettingsTest.openSettings(deskClock).get();
        SettingsTest.fragment(settings).findPreference("key_screensaver_settings").performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        ScreensaverSettingsActivity screen = Robolectric.buildActivity(ScreensaverSettingsActivity.class, started).setup().get();
        ScreensaverSettingsActivity.PrefsFragment fragment = (ScreensaverSettingsActivity.PrefsFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The clear option stays hidden while no image is stored.
        org.junit.Assert.assertFalse(fragment.backgroundImageClearPref.isVisible());

        java.io.File image = new java.io.File(context.getCacheDir(), "picked.png");
        // Writes a real 8 by 8 PNG into the cache directory, using the native graphics mode set on
        // this test, to serve as the picked document.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        fragment.backgroundImagePref.performClick();
        // Tapping the background-image preference starts an ACTION_OPEN_DOCUMENT request for a
        // result.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(image)));
        // The picked image is handled on the background executor; waiting and idling let the
        // stored path and the preference titles update.
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        String path = prefs.getString("key_screensaver_background_image", null);
        // The stored path names a file that exists.
        assertTrue(new java.io.File(path).exists());
        // Once an image is set, the preference switches to its variant title and the clear option
        // appears.
        assertEquals(context.getString(R.string.background_image_title_variant), fragment.backgroundImagePref.getTitle().toString());
        assertTrue(fragment.backgroundImageClearPref.isVisible());
        ScreensaverActivity activity = openFromMenu().get();
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screensaver_background_image).getVisibility());

        // Clearing removes the stored path, deletes the file and hides the clear option again.
        fragment.backgroundImageClearPref.performClick();
        assertNull(prefs.getString("key_screensaver_background_image", null));
        org.junit.Assert.assertFalse(new java.io.File(path).exists());
        org.junit.Assert.assertFalse(fragment.backgroundImageClearPref.isVisible());
    }

    /** A document that cannot be read leaves no image and keeps the plain title (BackgroundTask kind 0, null copy). */
    @Test
    public void anUnreadableImageDocumentStoresNothing() throws Exception {
        // Opened directly, since this test needs only the settings screen.
        ScreensaverSettingsActivity screen = Robolectric.buildActivity(ScreensaverSettingsActivity.class).setup().get();
        ScreensaverSettingsActivity.PrefsFragment fragment = (ScreensaverSettingsActivity.PrefsFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        fragment.backgroundImagePref.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // A file URI to a path that does not exist, so reading the document fails during the
        // background work.
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(new java.io.File("/no/such/picture.png"))));
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is stored; the plain title and the hidden clear option stay as they were at
        // start.
        assertNull(prefs.getString("key_screensaver_background_image", null));
        assertEquals(context.getString(R.string.background_image_title), fragment.backgroundImagePref.getTitle().toString());
        org.junit.Assert.assertFalse(fragment.backgroundImageClearPref.isVisible());
    }
}
