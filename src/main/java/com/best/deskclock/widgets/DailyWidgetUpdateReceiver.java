package com.best.deskclock.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.WidgetUtils;

/**
 * Runs at midnight (WidgetUtils.scheduleDailyWidgetUpdate): redraws every widget, so that their
 * dates show the new day, and schedules the next midnight.
 */
public class DailyWidgetUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WidgetUtils.updateAllWidgets(context);
        WidgetUtils.scheduleDailyWidgetUpdate(context);
    }
}
