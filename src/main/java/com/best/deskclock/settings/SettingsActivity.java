/*
 * Hosts the main settings screen, whose fragment handles the entries that need more than a stored
 * value: pickers for the default ringtone and the app font, dialogs for the vibration delay,
 * vibration patterns and the repeat limit, and backup and restore. Dialogs hand their values back
 * as fragment results, which listeners registered in onCreatePreferences write to the default
 * preferences and show in summaries. Backup serializes every preference with its type name into a
 * zip with one JSON entry, and restore reads that entry back through the same type names. File
 * work runs on BackgroundExecutor; the font copy posts its result back through the main handler.
 */
package com.best.deskclock.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.best.deskclock.DeskClock;
import com.best.deskclock.R;
import com.best.deskclock.ringtone.RingtonePickerActivity;
import com.best.deskclock.settings.custompreference.VibrationPatternPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.AlarmUtils;
import unnamed.BackgroundExecutor;
import unnamed.BackgroundTask;
import unnamed.BackupClickListener;
import unnamed.ClockUtils;
import unnamed.DialogFactory;
import unnamed.FontUtils;
import unnamed.TypefaceFragment;
import unnamed.Utils;
import unnamed.PreferenceUtils;
import unnamed.UriResultTask;
import unnamed.VibrationDelayDialog;
import unnamed.VibrationPatternDialog;
import unnamed.CheckedChangeListener;
import unnamed.RepeatLimitDialogFragment;

/**
 * The settings, opened from the main screen's menu. Changes are stored at once in the default
 * preferences, where the screens read them when they are shown again.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.settings);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // one already there, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment())
                    .commitNow();
        }
    }

    /** The main settings screen. */
    public static class SettingsFragment extends TypefaceFragment {

        /** The name of the settings entry in a backup zip. */
        static final String BACKUP_ENTRY = "settings.json";

        /** The preference that opens the vibration start-delay dialog; it stores seconds. */
        static final String VIBRATION_DELAY_KEY = "key_alarm_vibration_start_delay";

        /** The preference that opens the missed-alarm repeat limit dialog; -1 means indefinitely. */
        static final String REPEAT_LIMIT_KEY = "key_alarm_repeat_limit";

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings, rootKey);
            fontPref = findPreference(GENERAL_FONT_KEY);
            fontPref.setTitle(PreferenceUtils.getFontPreference(prefs) == null
                    ? R.string.custom_font_title : R.string.custom_font_title_variant);
            // The listener returns true so the picked language is also stored; applyLanguage
            // receives the new value before that store happens.
            findPreference(LANGUAGE_KEY).setOnPreferenceChangeListener((preference, newValue) -> {
                ClockUtils.applyLanguage((String) newValue, false);
                return true;
            });
            // The main screen's next start reads the tab again (TabbedClockBinding.getSelectedTab).
            findPreference("key_tab_to_display").setOnPreferenceChangeListener((preference, newValue) -> {
                dataModel.getTabModel().selectedTab = null;
                return true;
            });
            // The listener is tied to this fragment's lifecycle, so a result is delivered once the
            // fragment is started again. The dialog names the key to write, and the summary is
            // then refreshed from the stored seconds.
            getParentFragmentManager().setFragmentResultListener("vibration_start_delay_request_key", this,
                    (requestKey, result) -> {
                        prefs.edit().putInt(result.getString("vibration_start_delay_result_pref_key"),
                                result.getInt("vibration_start_delay_value")).apply();
                        updateVibrationDelaySummary();
                    });
            // Fills the summary once at creation, since the listener only runs after a change.
            updateVibrationDelaySummary();
            getParentFragmentManager().setFragmentResultListener("vibration_pattern_request_key", this,
                    (requestKey, result) -> {
                        // The dialog returns the key of the preference it was opened for, so one
                        // listener serves every vibration pattern entry on the screen.
                        VibrationPatternPreference pattern = findPreference(result.getString("result_pref_key"));
                        pattern.setPattern(result.getString("result_pattern_key"));
                    });
            // The count the dialog sends back is stored unchanged under REPEAT_LIMIT_KEY.
            getParentFragmentManager().setFragmentResultListener(CheckedChangeListener.REQUEST_KEY, this,
                    (requestKey, result) -> prefs.edit().putInt(REPEAT_LIMIT_KEY, result.getInt("selected_count")).apply());
        }

        /** The preference that opens the ringtone picker for the default alarm sound. */
        static final String DEFAULT_ALARM_RINGTONE_KEY = "key_default_alarm_ringtone";

        /** Opens the ringtone picker and stores the picked Uri as the default alarm sound. */
        private final ActivityResultLauncher<Intent> ringtonePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Any other result, such as backing out of the picker, leaves the stored sound
                    // unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Uri uri = result.getData().getParcelableExtra(RingtonePickerActivity.EXTRA_RINGTONE_URI, Uri.class);
                        prefs.edit().putString(DEFAULT_ALARM_RINGTONE_KEY, uri.toString()).apply();
                    }
                });

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            if (DEFAULT_ALARM_RINGTONE_KEY.equals(preference.getKey())) {
                // The current default goes in under the same extra that carries the picked Uri
                // back.
                ringtonePickerLauncher.launch(new Intent(requireContext(), RingtonePickerActivity.class)
                        .putExtra(RingtonePickerActivity.EXTRA_RINGTONE_URI, PreferenceUtils.getDefaultAlert(prefs)));
                return true;
            }
            if (GENERAL_FONT_KEY.equals(preference.getKey())) {
                fontPickerLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"));
                return true;
            }
            // Backup and restore share one confirmation dialog, titled and worded from the tapped
            // entry; BackupClickListener runs mode 0 for a backup and mode 1 for a restore.
            if (BACKUP_KEY.equals(preference.getKey()) || RESTORE_KEY.equals(preference.getKey())) {
                boolean backup = BACKUP_KEY.equals(preference.getKey());
                new AlertDialog.Builder(requireContext())
                        .setTitle(preference.getTitle())
                        .setMessage(preference.getSummary())
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(backup ? R.string.backup_restore_dialog_backup : R.string.backup_restore_dialog_restore,
                                new BackupClickListener(this, backup ? (byte) 0 : (byte) 1))
                        .show();
                return true;
            }
            if (VIBRATION_DELAY_KEY.equals(preference.getKey())) {
                // The delay is stored in seconds, but the dialog edits whole minutes. For example,
                // 150 stored seconds open as 2 minutes, and only a stored 0 sets the none flag, so
                // 30 seconds opens as 0 minutes with the flag unset.
                int seconds = prefs.getInt(VIBRATION_DELAY_KEY, 0);
                Bundle args = new Bundle();
                args.putString("vibration_start_delay_arg_pref_key", VIBRATION_DELAY_KEY);
                args.putInt("vibration_start_delay_arg_edit_minutes", seconds / 60);
                args.putBoolean("arg_vibration_delay_none", seconds == 0);
                VibrationDelayDialog dialog = new VibrationDelayDialog();
                dialog.setArguments(args);
                dialog.show(getParentFragmentManager(), VibrationDelayDialog.class.getSimpleName());
                return true;
            }
            if (REPEAT_LIMIT_KEY.equals(preference.getKey())) {
                Bundle args = new Bundle();
                // PreferenceUtils.getRepeatLimit supplies the current limit, so the dialog opens
                // on it.
                args.putInt("selected_count", PreferenceUtils.getRepeatLimit(prefs));
                RepeatLimitDialogFragment dialog = new RepeatLimitDialogFragment();
                dialog.setArguments(args);
                dialog.show(getParentFragmentManager(), RepeatLimitDialogFragment.class.getSimpleName());
                return true;
            }
            // The entry is matched by type rather than key, so every VibrationPatternPreference
            // opens the same dialog; its key travels along and comes back in the fragment result.
            if (preference instanceof VibrationPatternPreference) {
                Bundle args = new Bundle();
                args.putString("arg_pref_key", preference.getKey());
                args.putString("vibration_pattern", ((VibrationPatternPreference) preference).getPattern("default"));
                VibrationPatternDialog dialog = new VibrationPatternDialog();
                dialog.setArguments(args);
                dialog.show(getParentFragmentManager(), VibrationPatternDialog.class.getSimpleName());
                return true;
            }
            // Entries not handled here fall back to the library's handling, which starts an
            // entry's intent or fragment if it has one.
            return super.onPreferenceTreeClick(preference);
        }

        private void updateVibrationDelaySummary() {
            // Integer division drops leftover seconds: 150 seconds shows as 2 minutes, and
            // anything under 60 shows the none text.
            int minutes = prefs.getInt(VIBRATION_DELAY_KEY, 0) / 60;
            // The plural string takes the count twice, once to choose the plural form and once as
            // its format argument.
            findPreference(VIBRATION_DELAY_KEY).setSummary(minutes == 0
                    ? getString(R.string.vibration_start_delay_none)
                    : getResources().getQuantityString(R.plurals.vibration_start_delay_summary, minutes, minutes));
        }

        /**
         * Writes every stored setting to the document as a zip holding one JSON entry; each
         * value keeps its type, so that a restore puts back exactly what was stored.
         */
        public void backupSettings(Context context, Uri uri) throws IOException, JSONException {
            JSONObject settings = new JSONObject();
            // getAll gives every stored value. Each value becomes an object holding a type name
            // and the value, so an int 5 is written as {"type":"Integer","value":5}.
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                Object value = entry.getValue();
                JSONObject typed = new JSONObject();
                // String sets are tagged with the name set and written as a JSON array, so that
                // restorePreferences can rebuild them through its own case.
                if (value instanceof Set) {
                    typed.put("type", "set").put("value", new JSONArray((Set<?>) value));
                } else {
                    // Other values are tagged with their simple class name, such as Boolean,
                    // Integer, Long, Float or String, which are the names the restore switch
                    // matches.
                    typed.put("type", value.getClass().getSimpleName()).put("value", value);
                }
                settings.put(entry.getKey(), typed);
            }
            // Resources close in reverse order, so the zip is finished and its directory written
            // before the document's stream closes.
            try (OutputStream out = context.getContentResolver().openOutputStream(uri);
                 ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(BACKUP_ENTRY));
                // The JSON is indented by two spaces and written as UTF-8, the charset the restore
                // decodes with.
                zip.write(settings.toString(2).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }

        /** Removes every stored setting, so that each one is back at its default. */
        public void resetPreferences(Context context) {
            // commit writes synchronously, so the cleared values are on disk when this returns,
            // unlike apply.
            PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        }

        /**
         * Stores the settings of a backup written by backupSettings. A document that is not such
         * a backup throws, and nothing is stored.
         */
        public void restorePreferences(Context context, Uri uri) throws IOException, JSONException {
            JSONObject settings = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 ZipInputStream zip = new ZipInputStream(in)) {
                // Every entry is scanned and entries with other names are skipped; if the name
                // appears twice, the last one read wins.
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (BACKUP_ENTRY.equals(entry.getName())) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the current entry, which ends the copy;
                        // the buffer size only sets how much is copied per pass.
                        for (int n; (n = zip.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        settings = new JSONObject(bytes.toString("UTF-8"));
                    }
                }
            }
            if (settings == null) {
                throw new IOException("No settings in the backup");
            }
            // Keys absent from the backup keep their current values, since nothing is cleared
            // first; values are only staged in the editor until commit.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject typed = settings.getJSONObject(key);
                // The type names mirror backupSettings; String and any unknown name fall to the
                // default case and are stored as strings.
                switch (typed.getString("type")) {
                    case "Boolean" -> editor.putBoolean(key, typed.getBoolean("value"));
                    case "Integer" -> editor.putInt(key, typed.getInt("value"));
                    case "Long" -> editor.putLong(key, typed.getLong("value"));
                    // JSON numbers carry no float type, so the value is read as a double and
                    // narrowed back; a stored 1.5 comes back as 1.5f.
                    case "Float" -> editor.putFloat(key, (float) typed.getDouble("value"));
                    case "set" -> {
                        JSONArray array = typed.getJSONArray("value");
                        Set<String> values = new HashSet<>();
                        for (int i = 0; i < array.length(); i++) {
                            values.add(array.getString(i));
                        }
                        editor.putStringSet(key, values);
                    }
                    default -> editor.putString(key, typed.getString("value"));
                }
            }
            // Nothing reaches the preferences before this commit, so a key that throws partway
            // through leaves every setting as it was.
            editor.commit();
        }

        /** The preferences that back up the settings and restore them. */
        static final String BACKUP_KEY = "key_backup_settings";
        static final String RESTORE_KEY = "key_restore_settings";

        /** The document that receives a backup (BackupClickListener mode 0). */
        public final ActivityResultLauncher<Intent> backupLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // A result without data yields a null Uri, which skips the backup.
                    Uri uri = result.getData() == null ? null : result.getData().getData();
                    if (result.getResultCode() == Activity.RESULT_OK && uri != null) {
                        BackgroundExecutor.executor.execute(new UriResultTask(this, requireContext().getApplicationContext(),
                                uri, toastColor(), typeface, (byte) 7));
                    }
                });

        /** The backup document to restore from (BackupClickListener's other mode). */
        public final ActivityResultLauncher<Intent> restoreLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    Uri uri = result.getData() == null ? null : result.getData().getData();
                    if (result.getResultCode() == Activity.RESULT_OK && uri != null) {
                        // The application context is taken here on the main thread, because
                        // requireContext throws once the fragment is detached, which can happen
                        // before the task runs.
                        BackgroundExecutor.executor.execute(new BackgroundTask(this, requireContext().getApplicationContext(),
                                uri, prefs, toastColor(), typeface));
                    }
                });

        /** The font of the whole app (PreferenceUtils.getFontPreference) and the app language. */
        static final String GENERAL_FONT_KEY = "key_general_font";
        static final String LANGUAGE_KEY = "key_language";

        /**
         * The system's document picker for the general font: the pick replaces the stored copy
         * off the main thread, then UriResultTask kind 4 says so in the new font and updates the
         * entry's title. The screens read the font when they are created.
         */
        public final ActivityResultLauncher<Intent> fontPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    Uri uri = result.getData() == null ? null : result.getData().getData();
                    if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
                        return;
                    }
                    Context context = requireContext().getApplicationContext();
                    // The old path and the toast colour are read on the main thread before the
                    // task is queued, so the background work never calls requireContext.
                    String oldPath = PreferenceUtils.getFontPreference(prefs);
                    int color = toastColor();
                    BackgroundExecutor.executor.execute(() -> {
                        // The previous font file and its cached typeface are removed before the
                        // copy. The stored path changes only when copyFileToStorage returns a Uri,
                        // and the result task is posted to the main thread with that Uri whether
                        // or not it is null.
                        Utils.deleteFile(oldPath);
                        FontUtils.clearCachedTypeface(oldPath);
                        Uri copy = Utils.copyFileToStorage(context, uri, DialogFactory.getTag("general_font"));
                        if (copy != null) {
                            prefs.edit().putString(GENERAL_FONT_KEY, copy.getPath()).apply();
                        }
                        BackgroundExecutor.mainHandler.post(new UriResultTask(this, copy, context, color, typeface, (byte) 4));
                    });
                });

        private int toastColor() {
            // Index 0 of the accent colours becomes the toast colour; it needs the attached
            // context, so it is read before any background work starts.
            return AlarmUtils.getAccentColors(requireContext(), false, null, null)[0];
        }

        /** The dialog that restarts the app so that the restored settings apply everywhere. */
        public Dialog buildRestartDialog(Context context, boolean cancelable) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.restart_dialog_title)
                    .setMessage(R.string.restart_dialog_message)
                    .setCancelable(cancelable)
                    .setPositiveButton(R.string.restart_dialog_button, (d, which) -> {
                        // NEW_TASK together with CLEAR_TASK starts DeskClock as the root of a
                        // fresh task, dropping the settings screens, and the intent carries
                        // EXTRA_UPDATE_WIDGETS set to true.
                        context.startActivity(new Intent(context, DeskClock.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .putExtra("EXTRA_UPDATE_WIDGETS", true));
                        // The process ends right after the start request, so the new activity
                        // comes up in a new process that loads the preferences from disk again.
                        Runtime.getRuntime().exit(0);
                    })
                    .create();
        }
    }
}
