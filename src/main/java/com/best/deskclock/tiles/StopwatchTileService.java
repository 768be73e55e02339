package com.best.deskclock.tiles;

import android.app.PendingIntent;
import android.service.quicksettings.Tile;

import unnamed.AppModel;
import unnamed.Tab;
import unnamed.TileActivityHelper;

/**
 * The quick-settings tile of the stopwatch: active while the stopwatch runs; a tap opens the
 * Stopwatch tab.
 */
public class StopwatchTileService extends TabTileService {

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
    protected Tab tab() {
        return Tab.STOPWATCH;
    }

    @Override
    protected void startTileActivity(PendingIntent intent) {
        TileActivityHelper.startStopwatchTileActivity(this, intent);
    }
}
