package com.best.deskclock.tiles;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.best.deskclock.DeskClock;

import unnamed.AppModel;
import unnamed.CompatUtils;
import unnamed.Tab;
import unnamed.TileActivityHelper;

/**
 * The quick-settings tile of the alarms: active with the time of the next alarm as its subtitle
 * while an alarm is set; a tap opens the Alarms tab.
 */
public class AlarmTileService extends TileService {

    @Override
    public void onStartListening() {
        super.onStartListening();
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }
        AlarmManager.AlarmClockInfo next = getSystemService(AlarmManager.class).getNextAlarmClock();
        tile.setState(next == null ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (next == null) {
                CompatUtils.clearTileSubtitle(tile);
            } else {
                tile.setSubtitle(android.text.format.DateFormat.getTimeFormat(this).format(next.getTriggerTime()));
            }
        }
        tile.updateTile();
    }

    @Override
    public void onClick() {
        super.onClick();
        AppModel.INSTANCE.setSelectedTab(Tab.ALARMS);
        Intent intent = new Intent(this, DeskClock.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TileActivityHelper.startAlarmTileActivity(this, PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            startActivityAndCollapse(intent);
        }
    }
}
