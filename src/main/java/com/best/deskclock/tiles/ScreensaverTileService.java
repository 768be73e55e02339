/*
 * Handles a tap on the screensaver quick-settings tile by starting ScreensaverActivity and
 * collapsing the panel.
 */
package com.best.deskclock.tiles;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.TileService;

import com.best.deskclock.screensaver.ScreensaverActivity;

import unnamed.TileActivityHelper;

/**
 * The quick-settings tile of the screensaver: a tap shows the screensaver.
 */
public class ScreensaverTileService extends TileService {

    @Override
    public void onClick() {
        super.onClick();
        // A service has no task of its own, so the activity needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(this, ScreensaverActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 14 the start goes through TileActivityHelper with an immutable
        // PendingIntent, and earlier versions use startActivityAndCollapse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TileActivityHelper.startScreensaverTileActivity(this, PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            startActivityAndCollapse(intent);
        }
    }
}
