package com.best.deskclock.tiles;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.best.deskclock.DeskClock;

import unnamed.AppModel;
import unnamed.Tab;
import unnamed.TileActivityHelper;

/**
 * The quick-settings tile of the stopwatch: active while the stopwatch runs; a tap opens the
 * Stopwatch tab.
 */
public class StopwatchTileService extends TileService {

    @Override
    public void onStartListening() {
        super.onStartListening();
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }
        tile.setState(AppModel.INSTANCE.getStopwatch().isRunning() ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }

    @Override
    public void onClick() {
        super.onClick();
        AppModel.INSTANCE.setSelectedTab(Tab.STOPWATCH);
        Intent intent = new Intent(this, DeskClock.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TileActivityHelper.startStopwatchTileActivity(this, PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            startActivityAndCollapse(intent);
        }
    }
}
