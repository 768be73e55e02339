package com.best.deskclock.tiles;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;
import android.service.quicksettings.Tile;

import unnamed.CompatUtils;
import unnamed.Tab;
import unnamed.TileActivityHelper;

/**
 * The quick-settings tile of the alarms: active with the time of the next alarm as its subtitle
 * while an alarm is set; a tap opens the Alarms tab.
 */
public class AlarmTileService extends TabTileService {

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
    protected Tab tab() {
        return Tab.ALARMS;
    }

    @Override
    protected void startTileActivity(PendingIntent intent) {
        TileActivityHelper.startAlarmTileActivity(this, intent);
    }
}
