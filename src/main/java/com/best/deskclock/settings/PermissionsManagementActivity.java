/*
 * Hosts a preference screen listing three permissions: notifications, ignoring battery
 * optimizations and full-screen notifications. Each time the screen resumes, onResume checks every
 * permission with a static helper, and bind writes the result as the entry's summary and attaches
 * the matching system settings page as the entry's intent. Tapping an entry opens that page, and
 * coming back shows the new state. The activity adds the fragment only on a fresh start; after
 * recreation the fragment manager restores the one already there.
 */
package com.best.deskclock.settings;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import com.best.deskclock.R;

import unnamed.BackupHost;

/**
 * The permissions the app needs, each with its state; tapping one opens the system page where
 * the user grants or revokes it. Opened from the settings screen.
 */
public class PermissionsManagementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.permission_management_settings);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new PermissionsManagementFragment())
                    .commitNow();
        }
    }

    /** The list of permissions; it has no search item, only About. */
    public static class PermissionsManagementFragment extends BackupHost {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings_permissions, rootKey);
        }

        @Override
        public void onResume() {
            super.onResume();
            // The state is read again whenever the user comes back from the system page.
            Context context = requireContext();
            bind("key_notification_permission", hasNotificationPermission(context),
                    new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
            bind("key_ignore_battery_optimizations_permission", isIgnoringBatteryOptimizations(context),
                    new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            // The full-screen page is opened for this app alone, by passing a package: Uri built
            // from the app's own package name.
            bind("key_full_screen_notifications_permission", canUseFullScreenIntent(context),
                    new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                            Uri.fromParts("package", context.getPackageName(), null)));
        }

        /**
         * Looks up the entry by key, sets its summary from the check and gives it the intent; a
         * preference with an intent and no click handling of its own starts that intent when
         * tapped.
         */
        private void bind(String key, boolean granted, Intent intent) {
            Preference preference = findPreference(key);
            preference.setSummary(granted ? R.string.permission_granted : R.string.permission_denied);
            preference.setIntent(intent);
        }

        /**
         * Before Android 13 notifications need no runtime grant, so the check counts as granted;
         * from then on it reads the POST_NOTIFICATIONS grant.
         */
        static boolean hasNotificationPermission(Context context) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * Asks PowerManager whether this package is exempt from battery optimizations; the page
         * opened for this entry lists every app rather than this one alone.
         */
        static boolean isIgnoringBatteryOptimizations(Context context) {
            PowerManager powerManager = context.getSystemService(PowerManager.class);
            return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }

        /**
         * Before Android 14 full-screen intents need no special access, so this returns true
         * without calling canUseFullScreenIntent, which exists only from that release.
         */
        static boolean canUseFullScreenIntent(Context context) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    || context.getSystemService(NotificationManager.class).canUseFullScreenIntent();
        }
    }
}
