package com.best.deskclock.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.best.deskclock.DeskClock;

import java.util.Locale;

import unnamed.ClockUtils;

/**
 * What the widget providers share: the colours chosen in a widget's settings, the next alarm set
 * on the device, and the tap that opens the app.
 */
final class WidgetViews {

    /** The default text colour of the widgets. */
    static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    /** The default background of the widgets: black at 50 % opacity. */
    static final int DEFAULT_BACKGROUND_COLOR = 0x80000000;

    private WidgetViews() {
    }

    /**
     * The colour stored under the custom key, or the default colour while the default switch
     * (on when never stored) is on.
     */
    static int color(SharedPreferences prefs, String defaultKey, String customKey, int defaultColor) {
        return prefs.getBoolean(defaultKey, true) ? defaultColor : prefs.getInt(customKey, defaultColor);
    }

    /** The next alarm set on the device, or null when there is none. */
    static AlarmManager.AlarmClockInfo nextAlarm(Context context) {
        return context.getSystemService(AlarmManager.class).getNextAlarmClock();
    }

    /** The time of the next alarm with its weekday, in the device's 12 or 24 hour format, e.g. "Mon 7:30 AM". */
    static String formatNextAlarm(Context context, AlarmManager.AlarmClockInfo info) {
        Locale locale = ClockUtils.getLocale(context);
        String skeleton = DateFormat.is24HourFormat(context) ? "EHm" : "Ehma";
        return DateFormat.format(DateFormat.getBestDateTimePattern(locale, skeleton), info.getTriggerTime()).toString();
    }

    /** Shows the text in the view, or hides the view when shown is false. */
    static void setText(RemoteViews views, int viewId, boolean shown, CharSequence text, int color) {
        views.setViewVisibility(viewId, shown ? View.VISIBLE : View.GONE);
        if (shown) {
            views.setTextViewText(viewId, text);
            views.setTextColor(viewId, color);
        }
    }

    /** A tap on the view opens the app. */
    static void openAppOnClick(Context context, RemoteViews views, int viewId) {
        Intent intent = new Intent(context, DeskClock.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
