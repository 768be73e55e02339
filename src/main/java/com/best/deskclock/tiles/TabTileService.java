package com.best.deskclock.tiles;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.TileService;

import com.best.deskclock.DeskClock;

import unnamed.AppModel;
import unnamed.Tab;

/**
 * A quick-settings tile whose tap opens the main screen on its tab; from Android 14 through its
 * own TileActivityHelper call, which needs a PendingIntent.
 */
public abstract class TabTileService extends TileService {

    /** The tab that a tap selects. */
    protected abstract Tab tab();

    /** Starts the main screen and collapses the panel, through this tile's TileActivityHelper call. */
    protected abstract void startTileActivity(PendingIntent intent);

    @Override
    public void onClick() {
        super.onClick();
        AppModel.INSTANCE.setSelectedTab(tab());
        Intent intent = new Intent(this, DeskClock.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startTileActivity(PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            startActivityAndCollapse(intent);
        }
    }
}
