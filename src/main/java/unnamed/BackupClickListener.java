/*
 * Responds to a dialog button by opening the system document picker for zip files. Mode 0 asks
 * where to create a new backup and suggests a file name; any other mode asks for an existing
 * archive to restore. The picker's result goes to whichever of the fragment's two launchers
 * started it, so the writing or reading of the archive happens there.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.best.deskclock.R;
import com.best.deskclock.settings.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BackupClickListener implements DialogInterface.OnClickListener{
    /**
     * 0 selects backup; every other value, not only 1, selects restore.
     */
    public final byte mode;
    public final SettingsActivity.SettingsFragment settings;

    public BackupClickListener(final SettingsActivity.SettingsFragment settings, final byte mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (mode) {
            case 0 -> {
                // Suggest a filename by constructing it with the app name and the date and time
                // of the backup.
                String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH-mm-ss", Locale.US).format(new Date());
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_TITLE, settings.requireContext().getString(R.string.app_label) + "_backup_" + timestamp + ".zip")
                        .setType("application/zip");
                settings.backupLauncher.launch(intent);
            }
            default -> {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("application/zip");
                settings.restoreLauncher.launch(intent);
            }
        }
    }
}
