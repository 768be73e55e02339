package com.best.deskclock.widgets;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.best.deskclock.DeskClockApplication;

import unnamed.CompatUtils2;
import unnamed.WidgetUtils;

/**
 * What the widget providers share: each draws its widgets on an update and when the next alarm,
 * the time, the time zone or the language changes, counts its widgets, and schedules the midnight
 * refresh (DailyWidgetUpdateReceiver) when its first widget is added.
 */
abstract class BaseWidgetProvider extends AppWidgetProvider {

    /** Draws one widget; the providers' static updateAppWidget. */
    abstract void update(Context context, AppWidgetManager appWidgetManager, int appWidgetId);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            update(context, appWidgetManager, appWidgetId);
        }
        countWidgets(context, appWidgetManager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED.equals(action)
                || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)
                || Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            WidgetUtils.updateWidgetProvider(context, getClass());
        }
    }

    @Override
    public void onEnabled(Context context) {
        WidgetUtils.scheduleDailyWidgetUpdate(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        countWidgets(context, AppWidgetManager.getInstance(context));
    }

    private void countWidgets(Context context, AppWidgetManager appWidgetManager) {
        int count = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass())).length;
        CompatUtils2.updateWidgetCount(DeskClockApplication.getDefaultSharedPreferences(context), getClass(), count);
    }
}
