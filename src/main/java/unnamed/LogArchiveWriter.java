package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.best.deskclock.DeskClock;
import com.best.deskclock.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The About screen, opened from the settings menu. Its own menu exports the debug log as a zip
 * through the system's document picker (UriResultTask kind 0) and resets the settings, after
 * which the app restarts (TaskRunnable kind 0).
 */
public class LogArchiveWriter extends PreferenceFragmentCompat {

    public SharedPreferences prefs;
    /** The same preferences, under the name the menu reads. */
    public SharedPreferences preferences;

    /** The document picker for the exported log zip. */
    public ActivityResultLauncher<Intent> logExportLauncher;

    /** The dialog that offers the restart, while it is shown. */
    public Dialog restartDialog;

    /** Whether the reset confirmation is shown. */
    public boolean resetDialogShowing;
    /** Whether the restart dialog is shown. */
    public boolean restartDialogShowing;
    /** Whether the export result dialog is shown. */
    public boolean exportDialogShowing;

    public LogArchiveWriter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences = prefs;
        super.onCreate(savedInstanceState);
        logExportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Uri uri = result.getData() == null ? null : result.getData().getData();
            if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
                return;
            }
            String fontPath = PreferenceUtils.getFontPreference(prefs);
            Typeface typeface = fontPath == null ? null : Typeface.createFromFile(fontPath);
            int color = AlarmUtils.getAccentColors(requireContext(), false, null, null)[0];
            BackgroundExecutor.executor.execute(new UriResultTask(this, requireContext().getApplicationContext(), uri,
                    color, typeface, (byte) 0));
        });
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_about, rootKey);
        // The toolbar shows or hides the bug report item as the switch is stored.
        findPreference("key_display_debug_settings").setOnPreferenceChangeListener((preference, newValue) -> {
            getListView().post(requireActivity()::invalidateMenu);
            return true;
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().addMenuProvider(new SearchMenuCallback(this, (byte) 0), getViewLifecycleOwner());
    }

    /** Asks for confirmation, then removes every stored setting and restarts the app. */
    public void resetSettings() {
        resetDialogShowing = true;
        Context context = requireContext().getApplicationContext();
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.reset_settings_title)
                .setMessage(R.string.reset_settings_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    prefs.edit().clear().commit();
                    BackgroundExecutor.handler.post(new TaskRunnable((Object) this, context, (byte) 0));
                })
                .create();
        dialog.setOnDismissListener(new DialogDismissListener(this, (byte) 0));
        dialog.show();
    }

    /** The dialog that restarts the app so that changed settings apply everywhere. */
    public Dialog buildRestartDialog(Context context, boolean cancelable) {
        restartDialogShowing = true;
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.restart_dialog_title)
                .setMessage(R.string.restart_dialog_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.restart_dialog_button, (d, which) -> {
                    Intent intent = new Intent(context, DeskClock.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("EXTRA_UPDATE_WIDGETS", true);
                    context.startActivity(intent);
                    Runtime.getRuntime().exit(0);
                })
                .create();
        dialog.setOnDismissListener(new DialogDismissListener(this, (byte) 1));
        return dialog;
    }

    /** Adds the file to the zip as one entry of the given name. */
    public static void addFileToZip(File file, String name, ZipOutputStream zip) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
