/*
 * Robolectric tests that drive the settings screens the way a user does: click an entry, confirm
 * its dialog, then answer the document request it starts with a chosen URI. Backup writes a zip to
 * a real file that restore later reads back, and the bug-report item writes its zip to a byte
 * stream registered for a content URI. finishBackgroundWork() is called after each result, because
 * the writing and reading run on BackgroundExecutor and report back on the main thread.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.best.deskclock.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipInputStream;

import unnamed.BackgroundExecutor;
import unnamed.ClockVisibilityHelper;
import unnamed.LogArchiveWriter;
import unnamed.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /** Clicks the entry, confirms its dialog and returns the document request it starts. */
    private static ShadowActivity.IntentForResult confirmEntry(SettingsActivity activity, String key) {
        // Drop the requests started before (the settings screen itself).
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        Preference entry = SettingsTest.fragment(activity).findPreference(key);
        entry.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any main-thread work queued by the confirmation before the started request
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Waits for the background work, then runs what it posted to the main thread. */
    private static void finishBackgroundWork() throws Exception {
        // Blocking on an empty task waits until the executor reaches it; the idle then runs the
        // toast or dialog the work posted.
        BackgroundExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back up to a document through the Backup entry, change a setting, restore through the Restore entry. */
    @Test
    public void backupThenRestoreThroughTheEntries() throws Exception {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity activity = SettingsTest.openSettings(main).get();
        SettingsActivity.SettingsFragment settings = SettingsTest.fragment(activity);
        // commit() writes at once, so the backup taken next records true.
        settings.prefs.edit().putBoolean("key_24_hour_format", true).commit();
        // A file document: the zip goes through a real file descriptor, as on a phone.
        java.io.File written = new java.io.File(activity.getCacheDir(), "backup.zip");
        Uri document = Uri.fromFile(written);

        ShadowActivity.IntentForResult create = confirmEntry(activity, "key_backup_settings");
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertTrue(create.intent.getStringExtra(Intent.EXTRA_TITLE).endsWith(".zip"));
        // Stands in for the document picker returning the chosen file as the result of the create
        // request.
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(document));
        finishBackgroundWork();
        assertTrue(written.length() > 0);
        assertEquals(activity.getString(R.string.backup_done),
                ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString());

        // The value is flipped to false, so only a successful restore can make it true again.
        settings.prefs.edit().putBoolean("key_24_hour_format", false).commit();
        ShadowActivity.IntentForResult open = confirmEntry(activity, "key_restore_settings");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(document));
        finishBackgroundWork();
        assertTrue(PreferenceUtils.is24HourFormat(settings.prefs));
        // The restart is offered and cannot be dismissed.
        assertTrue(ClockVisibilityHelper.restarting);
        AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(restart.isShowing());
        assertEquals(activity.getString(R.string.restart_dialog_button), restart.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** About's "Debug settings" switch puts the bug report item in the toolbar; it writes a zip of the logs to the picked document. */
    @Test
    public void debugSwitchShowsTheBugReportItemWhoseZipHoldsTheLogs() throws Exception {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity activity = SettingsTest.openSettings(main).get();
        SettingsTest.fragment(activity).findPreference("key_about").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LogArchiveWriter about = (LogArchiveWriter) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNull(menu.findItem(R.id.menu_bug_report));
        about.findPreference("key_display_debug_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(menu.findItem(R.id.menu_bug_report));

        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/log.zip");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Writes the app makes through the content resolver to this URI go into the byte array,
        // which the zip check reads afterwards.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        // Drains earlier requests so the one read after the menu click is the bug report's.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_bug_report));
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(document));
        finishBackgroundWork();
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(written.toByteArray()));
        // The two entries are expected in this order: the logcat text first, then the local log
        // text.
        assertEquals("logcat_logs.txt", zip.getNextEntry().getName());
        assertEquals("local_logs.txt", zip.getNextEntry().getName());
    }

    /** The About entry opens the About screen inside the settings. */
    @Test
    public void aboutEntryOpensAbout() {
        DeskClock main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get();
        SettingsActivity activity = SettingsTest.openSettings(main).get();
        SettingsTest.fragment(activity).findPreference("key_about").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LogArchiveWriter);
    }
}
