package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppLogger;
import unnamed.ToastTask;

@RunWith(RobolectricTestRunner.class)
public class ToastAndLogTest {

    private static String lastToastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The backup and restore results each show their own message in the app's toast style. */
    @Test
    public void backupAndRestoreResultsShowTheirToast() {
        Context context = RuntimeEnvironment.getApplication();
        new ToastTask(context, Color.BLUE, null, (byte) 3).run();
        assertEquals(context.getString(R.string.backup_done), lastToastText());
        new ToastTask(context, Color.BLUE, null, (byte) 4).run();
        assertEquals(context.getString(R.string.backup_error), lastToastText());
        new ToastTask(context, Color.YELLOW, null, (byte) 2).run();
        assertEquals(context.getString(R.string.restore_error), lastToastText());
        // Dark text on a light accent, light text on a dark one.
        assertEquals(Color.BLACK, ((TextView) ShadowToast.getLatestToast().getView()).getCurrentTextColor());
    }

    /** The exported local log holds the errors logged with a cause, after a device header. */
    @Test
    public void localLogKeepsErrorsWithCause() {
        Context context = RuntimeEnvironment.getApplication();
        AppLogger.error("Error during backup", new IllegalStateException("disk full"));
        assertTrue(AppLogger.getLocalLogs(context).contains("E Error during backup: java.lang.IllegalStateException: disk full"));
        assertTrue(AppLogger.getLogHeader().startsWith("Device: "));
    }
}
