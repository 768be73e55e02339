package com.best.deskclock.tiles;

import android.app.PendingIntent;
import android.service.quicksettings.Tile;

import unnamed.AppModel;
import unnamed.Tab;
import unnamed.TileActivityHelper;

/**
 * The quick-settings tile of the timers: active while there are timers; a tap opens the Timers
 * tab.
 */
public class TimerTileService extends TabTileService {

    @Override
    public void onStartListening() {
        super.onStartListening();
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }
        tile.setState(AppModel.INSTANCE.getTimers().isEmpty() ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE);
        tile.updateTile();
    }

    @Override
    protected Tab tab() {
        return Tab.TIMERS;
    }

    @Override
    protected void startTileActivity(PendingIntent intent) {
        TileActivityHelper.startTimerTileActivity(this, intent);
    }
}
