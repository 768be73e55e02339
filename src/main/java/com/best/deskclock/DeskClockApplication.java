package com.best.deskclock;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.AlarmClock;

import androidx.preference.PreferenceManager;

import com.best.deskclock.controller.HandleApiCalls;
import com.best.deskclock.screensaver.ScreensaverActivity;

import java.util.ArrayList;

import unnamed.ShortcutUtils;

/**
 * The application: holds the application context and gives access to the app's preferences.
 */
public class DeskClockApplication extends Application {

    /** The application context, set when the application is created. */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            registerShortcuts();
        }
    }

    /**
     * Publishes the launcher shortcuts, one for each screen the app opens from outside: the Alarms
     * and Timers tabs (through the public show intents) and the screensaver.
     */
    private void registerShortcuts() {
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        shortcuts.add(shortcut("shortcut_alarms", R.string.menu_alarm, R.drawable.ic_tile_alarm,
                new Intent(AlarmClock.ACTION_SHOW_ALARMS).setClass(this, HandleApiCalls.class)));
        shortcuts.add(shortcut("shortcut_timers", R.string.menu_timer, R.drawable.ic_tile_timer,
                new Intent(AlarmClock.ACTION_SHOW_TIMERS).setClass(this, HandleApiCalls.class)));
        shortcuts.add(shortcut("shortcut_screensaver", R.string.screensaver_title, R.drawable.ic_tile_screensaver,
                new Intent(Intent.ACTION_MAIN).setClass(this, ScreensaverActivity.class)));
        ShortcutUtils.applyDynamicShortcuts(getSystemService(ShortcutManager.class), shortcuts);
    }

    private ShortcutInfo shortcut(String id, int labelResId, int iconResId, Intent intent) {
        return ShortcutUtils.createBuilder(this, id)
                .setShortLabel(getString(labelResId))
                .setIcon(Icon.createWithResource(this, iconResId))
                .setIntent(intent)
                .build();
    }

    /** The app's default preferences, shared by every screen. */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
