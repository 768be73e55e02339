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
 * The quick-settings tile of the timers: active while there are timers; a tap opens the Timers
 * tab.
 */
public class TimerTileService extends TileService {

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
    public void onClick() {
        super.onClick();
        AppModel.INSTANCE.setSelectedTab(Tab.TIMERS);
        Intent intent = new Intent(this, DeskClock.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TileActivityHelper.startTimerTileActivity(this, PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            startActivityAndCollapse(intent);
        }
    }
}
