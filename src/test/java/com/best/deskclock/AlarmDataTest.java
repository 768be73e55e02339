/*
 * Robolectric tests of the alarm data path: storing alarms through the content resolver and
 * reading them back, computing the next ring time, and setting triggers on the shadow
 * AlarmManager. They also cover the broadcasts for boot, package replacement, firing, dismissing
 * and snoozing. Helpers build alarms, save them the way the app does when the user enables one,
 * and drain the main looper and the BackgroundExecutor so that broadcast work finishes before the
 * assertions. Dated alarms are placed in next year, so their date lies ahead on any day the tests
 * run.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.best.deskclock.alarms.AlarmStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.Alarm;
import unnamed.AlarmColumns;
import unnamed.AlarmEvents;
import unnamed.AlarmSettings;
import unnamed.BackgroundExecutor;
import unnamed.DaysOfWeek;

@RunWith(RobolectricTestRunner.class)
public class AlarmDataTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app reads, so what a test writes here is what the code under test
     * sees.
     */
    private final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
    /**
     * Shadow of the system AlarmManager, used to read the triggers the code under test has set and
     * to fire them by hand.
     */
    private final ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));

    /**
     * Builds an enabled alarm with a ten-minute snooze; days is the DaysOfWeek bit set, and with a
     * null zone id the tests expect the alarm to ring in the device zone.
     */
    private static Alarm alarm(int hour, int minutes, int days, String timeZoneId) {
        Alarm alarm = new Alarm();
        alarm.hour = hour;
        alarm.minutes = minutes;
        alarm.daysOfWeek = new DaysOfWeek(days);
        alarm.timeZoneId = timeZoneId;
        alarm.enabled = true;
        alarm.snoozeDuration = 10;
        return alarm;
    }

    /** A one-time alarm on a date of next year. */
    private static Alarm dated(int hour, int month, int day, String timeZoneId) {
        Alarm alarm = alarm(hour, 0, 0, timeZoneId);
        // Next year rather than this year, so the date is still ahead and the instance is
        // scheduled instead of being treated as missed.
        alarm.year = nextYear();
        alarm.month = month;
        alarm.day = day;
        return alarm;
    }

    /** What the app does when the user saves an enabled alarm (AlarmTaskRunnable2, default case). */
    private void saveEnabled(Alarm alarm) {
        // The alarm row is stored first so that it has an id. The instance is then computed from
        // now in the alarm's own zone, stored, and registered, which is the step that sets the
        // trigger these tests read.
        alarm.insert(context.getContentResolver());
        AlarmSettings instance = alarm.createInstanceAfter(Calendar.getInstance(alarm.getTimeZone()));
        instance.insert(context.getContentResolver());
        AlarmStateManager.registerInstance(context, prefs, instance, true);
    }

    /** Runs the broadcasts, then the background work they started. */
    private static void settle() throws Exception {
        // The first idle delivers the pending broadcasts to their receivers on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Getting the result of an empty task waits until the executor reaches it; the second idle
        // then runs what that background work posted back to the main thread.
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long onlyTrigger() {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarmManager.getScheduledAlarms();
        // Fails unless exactly one trigger is set, so a leftover or duplicate schedule shows up in
        // every test that calls this.
        assertEquals(1, scheduled.size());
        return scheduled.get(0).triggerAtTime;
    }

    private static long at(String zone, int year, int month, int day, int hour, int minutes) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // clear() drops the seconds and milliseconds of the current time, so the value matches a
        // trigger set on the whole minute.
        calendar.clear();
        calendar.set(year, month, day, hour, minutes);
        return calendar.getTimeInMillis();
    }

    /** Midnight in UTC, the given number of days from today (UTC). */
    private static long utcDay(int fromToday) {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Adding fromToday to the day of month relies on a lenient Calendar to roll over: day 30
        // plus 3 in a 31-day month becomes the 2nd of the next month, and a negative offset rolls
        // back the same way.
        return at("UTC", today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) + fromToday, 0, 0);
    }

    private static int nextYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    @Test
    public void savedAlarmReadsBackWithItsFields() {
        // The reads below check that the day bits, time, label, ringtone, zone and categories all
        // survive the round trip through the provider.
        Alarm alarm = alarm(6, 45, 0b0011111, "Europe/Paris");
        alarm.label = "Work";
        alarm.alarmRingtone = Uri.parse("content://media/internal/audio/media/7");
        alarm.categoryIds = new long[] {3, 12};
        alarm.insert(context.getContentResolver());

        Alarm read = Alarm.getAlarm(context.getContentResolver(), alarm.id);
        assertEquals(6 * 60 + 45, read.hour * 60 + read.minutes);
        assertEquals(0b0011111, read.daysOfWeek.bits);
        assertEquals("Work", read.label);
        assertEquals(alarm.alarmRingtone, read.alarmRingtone);
        assertEquals(TimeZone.getTimeZone("Europe/Paris"), read.getTimeZone());
        assertEquals(12, read.categoryIds[1]);
        // The category queries of the alarm list find it by one id, not by a part of one.
        assertEquals(1, Alarm.getAlarms(context.getContentResolver(), "categoryIds LIKE ?", "%,12,%").size());
        // For "%,12,%" to match 12, the last of the ids, the stored text must have a comma after
        // each id as well as before it; "%,2,%" must then not match inside 12.
        assertEquals(0, Alarm.getAlarms(context.getContentResolver(), "categoryIds LIKE ?", "%,2,%").size());
    }

    @Test
    public void enablingARepeatingAlarmSchedulesItsNextDay() {
        // One repeat day, so the next trigger is the coming occurrence of that weekday at 07:30 in
        // the device zone.
        saveEnabled(alarm(7, 30, DaysOfWeek.bitOf(Calendar.WEDNESDAY), null));
        long trigger = onlyTrigger();
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(trigger);
        // Locale.US keeps the weekday name in English whatever the device locale is.
        assertEquals("Wednesday 07:30:00", new java.text.SimpleDateFormat("EEEE HH:mm:ss", java.util.Locale.US).format(when.getTime()));
        // Strictly after now: an alarm saved on that weekday after 07:30 must move to the next
        // week instead of the time already passed today.
        assertTrue(trigger > System.currentTimeMillis() && trigger <= System.currentTimeMillis() + 7 * 86_400_000L);
        // The next alarm is the system's alarm clock too (status bar, lock screen).
        assertEquals(trigger, context.getSystemService(AlarmManager.class).getNextAlarmClock().getTriggerTime());
    }

    @Test
    public void enablingADatedAlarmSchedulesItsDate() {
        Alarm alarm = dated(8, Calendar.JUNE, 15, null);
        saveEnabled(alarm);
        // The zone id is null, so the expected instant is built in the device's default zone.
        assertEquals(at(TimeZone.getDefault().getID(), nextYear(), Calendar.JUNE, 15, 8, 0), onlyTrigger());
    }

    @Test
    public void anAlarmInAnotherTimeZoneRingsAtItsTimeThere() {
        TimeZone deviceZone = TimeZone.getDefault();
        // The default zone is changed for this test only and restored in finally, so later tests
        // keep the zone they started with.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Alarm alarm = dated(6, Calendar.JANUARY, 10, "Asia/Tokyo");
            saveEnabled(alarm);
            // 06:00 in Tokyo is 16:00 of the day before in New York.
            assertEquals(at("America/New_York", nextYear(), Calendar.JANUARY, 9, 16, 0), onlyTrigger());
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    @Test
    public void deletingOrDisablingAnAlarmCancelsIt() {
        // Two repeating alarms are both scheduled, and the count of two proves that both exist
        // before one is deleted and the other disabled.
        Alarm deleted = alarm(9, 0, 127, null);
        saveEnabled(deleted);
        Alarm disabled = alarm(10, 0, 127, null);
        saveEnabled(disabled);
        assertEquals(2, alarmManager.getScheduledAlarms().size());

        // As the alarm list deletes an alarm (TaskRunnable, case 11).
        AlarmStateManager.deleteAllInstances(context, prefs, deleted.id);
        assertTrue(Alarm.deleteAlarm(context.getContentResolver(), deleted.id));
        // Deleting it a second time finds nothing and says so.
        assertFalse(Alarm.deleteAlarm(context.getContentResolver(), deleted.id));

        // Disabling takes two steps here: the enabled column is cleared through the provider, then
        // the alarm's instances are cancelled. The checks that follow expect no trigger and no
        // instance rows left.
        ContentValues values = new ContentValues();
        values.put("enabled", 0);
        context.getContentResolver().update(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, disabled.id), values, null, null);
        AlarmStateManager.cancelAlarmInstances(context, prefs, disabled.id);
        assertEquals(0, alarmManager.getScheduledAlarms().size());
        // A null selection lists every instance, so the rows of both the deleted alarm and the
        // disabled alarm must be gone.
        assertTrue(AlarmSettings.getInstances(context.getContentResolver(), null).isEmpty());
    }

    @Test
    public void bootCompletedReschedulesTheStoredAlarms() throws Exception {
        Alarm alarm = dated(7, Calendar.JULY, 1, null);
        // The alarm and its instance are stored but never registered, so nothing is scheduled
        // until the boot broadcast does it.
        alarm.insert(context.getContentResolver());
        alarm.createInstanceAfter(Calendar.getInstance()).insert(context.getContentResolver());
        assertEquals(0, alarmManager.getScheduledAlarms().size());

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        context.sendBroadcast(boot);
        // Lets the receiver's background rescheduling finish before the trigger is read.
        settle();
        assertEquals(at(TimeZone.getDefault().getID(), nextYear(), Calendar.JULY, 1, 7, 0), onlyTrigger());
        // The wake lock taken for the boot work must be released once that work is done.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void packageReplacedReschedulesAndMigratesThePreferences() throws Exception {
        Alarm alarm = dated(7, Calendar.MARCH, 3, null);
        // Only the alarm row is stored, without an instance, so the package-replaced handling has
        // to create one itself before a trigger can appear.
        alarm.insert(context.getContentResolver());
        // Preferences in the old shapes: snooze and silence as text and the default category as a
        // long. After migration the test expects "15" to become the int 15, "never" to be removed
        // so that the default of 600 applies, and 4L to become the text "4".
        prefs.edit().putString("key_alarm_snooze_duration", "15").putString("key_auto_silence_duration", "never")
                .putLong("key_default_alarm_category", 4L).commit();

        Intent replaced = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED);
        context.sendBroadcast(replaced);
        settle();
        assertEquals(at(TimeZone.getDefault().getID(), nextYear(), Calendar.MARCH, 3, 7, 0), onlyTrigger());
        // The default passed here is 10, so reading 15 proves the value was migrated rather than
        // defaulted.
        assertEquals(15, prefs.getInt("key_alarm_snooze_duration", 10));
        // Text that is no number is dropped: the default applies.
        assertEquals(600, prefs.getInt("key_auto_silence_duration", 600));
        assertEquals("4", prefs.getString("key_default_alarm_category", "0"));
    }

    @Test
    public void theAlarmManagerFiresTheInstanceAndDismissingMovesOnAWeek() throws Exception {
        Alarm alarm = alarm(5, 0, DaysOfWeek.bitOf(Calendar.FRIDAY), null);
        saveEnabled(alarm);
        long first = onlyTrigger();
        // Delivers the scheduled trigger as if its time had come, then lets the receiver and its
        // background work run.
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        settle();
        assertTrue(AlarmEvents.isFiring(alarm.id));

        AlarmSettings ringing = AlarmSettings.getInstancesByState(context.getContentResolver(), AlarmStateManager.FIRED_STATE).get(0);
        // The intent names AlarmStateManager as its component, so sendBroadcast reaches that
        // receiver directly.
        Intent dismiss = AlarmStateManager.createStateChangeIntent(context, ringing, "DISMISS_TAG", AlarmStateManager.DISMISSED_STATE, 0);
        assertEquals(new ComponentName(context, AlarmStateManager.class), dismiss.getComponent());
        context.sendBroadcast(dismiss);
        settle();
        assertFalse(AlarmEvents.isFiring(alarm.id));
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.setTimeInMillis(first);
        // A week is added in calendar days, which keeps the wall-clock time across a
        // daylight-saving change; adding 7 × 86,400,000 ms would not.
        nextWeek.add(Calendar.DAY_OF_YEAR, 7);
        assertEquals(nextWeek.getTimeInMillis(), onlyTrigger());
    }

    @Test
    public void snoozingMovesTheInstanceByTheSnoozeDuration() {
        Alarm alarm = alarm(5, 0, 127, null);
        saveEnabled(alarm);
        AlarmSettings instance = AlarmSettings.getInstancesByAlarmId(context.getContentResolver(), alarm.id).get(0);
        AlarmStateManager.setSnoozeState(context, prefs, instance, true);
        // Expected: now plus the alarm's ten-minute snooze, within five seconds to allow for the
        // time the call takes; the instance is also recorded as the alarm's snooze handler.
        assertEquals(System.currentTimeMillis() + 10 * 60_000L, onlyTrigger(), 5_000);
        assertEquals(instance, AlarmEvents.snoozeHandlers.get(alarm.id));
    }

    @Test
    public void pauseAndDateRangesSkipDays() {
        Alarm paused = alarm(12, 0, 127, "UTC");
        paused.pauseStart = utcDay(0);
        paused.pauseEnd = utcDay(2);
        // The pause runs from today's UTC midnight to the midnight two days ahead. A daily 12:00
        // UTC alarm must next ring on day three, so the end day itself is skipped too.
        assertEquals(utcDay(3) + 12 * 3_600_000L, paused.getNextAlarmTime(Calendar.getInstance()).getTimeInMillis());

        Alarm ranged = alarm(12, 0, 0, "UTC");
        ranged.dateRangeStart = utcDay(10);
        ranged.dateRangeEnd = utcDay(12);
        // With no repeat days and a range starting ten days ahead, the next ring is 12:00 UTC on
        // the range's first day.
        assertEquals(utcDay(10) + 12 * 3_600_000L, ranged.getNextAlarmTime(Calendar.getInstance()).getTimeInMillis());
        // After its range a ranged alarm has no next occurrence.
        ranged.dateRangeEnd = ranged.dateRangeStart = utcDay(-5);
        // Once the range has passed, createInstanceAfter returns null instead of an instance.
        assertNull(ranged.createInstanceAfter(Calendar.getInstance()));
    }

    @Test
    public void aDatedAlarmWhoseTimeHasPassedIsMissedAndDisabled() {
        Alarm alarm = alarm(8, 0, 0, null);
        // Three years before next year, with month and day as a new Alarm leaves them, so the date
        // has passed; saving must set no trigger.
        alarm.year = nextYear() - 3;
        saveEnabled(alarm);
        assertEquals(0, alarmManager.getScheduledAlarms().size());
        // Read back from the provider, so the check is on the stored row, not only on the object
        // passed in.
        assertFalse(Alarm.getAlarm(context.getContentResolver(), alarm.id).enabled);
    }
}
