package com.best.deskclock.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.best.deskclock.R;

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

import unnamed.BackupHost;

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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment())
                    .commitNow();
        }
    }

    /** The main settings screen. */
    public static class SettingsFragment extends BackupHost {

        /** The name of the settings entry in a backup zip. */
        static final String BACKUP_ENTRY = "settings.json";

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings, rootKey);
        }

        /**
         * Writes every stored setting to the document as a zip holding one JSON entry; each
         * value keeps its type, so that a restore puts back exactly what was stored.
         */
        public void backupSettings(Context context, Uri uri) throws IOException, JSONException {
            JSONObject settings = new JSONObject();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                Object value = entry.getValue();
                JSONObject typed = new JSONObject();
                if (value instanceof Set) {
                    typed.put("type", "set").put("value", new JSONArray((Set<?>) value));
                } else {
                    typed.put("type", value.getClass().getSimpleName()).put("value", value);
                }
                settings.put(entry.getKey(), typed);
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri);
                 ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(BACKUP_ENTRY));
                zip.write(settings.toString(2).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }

        /** Removes every stored setting, so that each one is back at its default. */
        public void resetPreferences(Context context) {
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
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (BACKUP_ENTRY.equals(entry.getName())) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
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
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject typed = settings.getJSONObject(key);
                switch (typed.getString("type")) {
                    case "Boolean" -> editor.putBoolean(key, typed.getBoolean("value"));
                    case "Integer" -> editor.putInt(key, typed.getInt("value"));
                    case "Long" -> editor.putLong(key, typed.getLong("value"));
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
            editor.commit();
        }
    }
}
