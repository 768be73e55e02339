package com.best.deskclock.widgets;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import com.best.deskclock.R;

import unnamed.ClockUtils2;

/**
 * The next-alarm home-screen widget: the time of the next alarm set on the device and a countdown
 * to it, or a note that no alarm is set.
 */
public class NextAlarmAppWidgetProvider extends BaseWidgetProvider {

    /** Redraws one widget. */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.next_alarm_widget);
        AlarmManager.AlarmClockInfo next = WidgetViews.nextAlarm(context);
        if (next == null) {
            views.setTextViewText(R.id.nextAlarm, context.getString(R.string.no_alarm_set));
            views.setViewVisibility(R.id.chronometer, View.GONE);
        } else {
            views.setTextViewText(R.id.nextAlarm, WidgetViews.formatNextAlarm(context, next));
            // The chronometer counts down to the alarm, on the elapsed-time base it runs on.
            long base = SystemClock.elapsedRealtime() + next.getTriggerTime() - System.currentTimeMillis();
            views.setChronometer(R.id.chronometer, base, null, true);
            ClockUtils2.setChronometerCountDown(views);
            views.setViewVisibility(R.id.chronometer, View.VISIBLE);
        }
        WidgetViews.openAppOnClick(context, views, R.id.next_alarm_widget);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    void update(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        updateAppWidget(context, appWidgetManager, appWidgetId);
    }
}
