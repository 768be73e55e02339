/*
 * Builds and pushes the RemoteViews for one vertical widget from the preferences under the
 * "key_vertical_widget_" prefix. The hours and the minutes are two separate text clocks, each
 * given its own patterns and colour. The background, date and next alarm are drawn through the
 * WidgetViews helpers, and a tap opens the app. BaseWidgetProvider.onUpdate calls update for each
 * widget id and then recounts the widgets.
 */
package com.best.deskclock.widgets;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

import java.util.Locale;

import unnamed.ClockUtils;
import unnamed.WidgetUtils;

/**
 * The vertical home-screen widget: the hours above the minutes, then the date and the next alarm,
 * as its settings screen (VerticalWidgetSettingsFragment) chooses.
 */
public class VerticalAppWidgetProvider extends BaseWidgetProvider {

    /** Redraws one widget from the stored settings. */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
        // The shadow layout is used only while key_vertical_widget_display_text_shadow is on, and
        // it defaults to off.
        RemoteViews views = new RemoteViews(context.getPackageName(), WidgetViews.layout(prefs,
                "key_vertical_widget_", R.layout.vertical_widget, R.layout.vertical_widget_shadow));
        boolean uppercase = prefs.getBoolean("key_vertical_widget_display_text_uppercase", false);
        Locale locale = ClockUtils.getLocale(context);

        // The hours in the device's 12 or 24 hour format, and the minutes below them.
        views.setCharSequence(R.id.hours, "setFormat12Hour", "hh");
        // The clock uses whichever pattern matches the device's hour mode; "HH" and "hh" pad to
        // two digits, so 7 o'clock shows as "07".
        views.setCharSequence(R.id.hours, "setFormat24Hour", "HH");
        // The minutes get "mm" in both modes, so they look the same in 12 and 24 hour mode.
        views.setCharSequence(R.id.minutes, "setFormat12Hour", "mm");
        views.setCharSequence(R.id.minutes, "setFormat24Hour", "mm");
        views.setTextColor(R.id.hours, WidgetViews.color(prefs, "key_vertical_widget_default_hours_color",
                "key_vertical_widget_custom_hours_color", WidgetViews.DEFAULT_TEXT_COLOR));
        views.setTextColor(R.id.minutes, WidgetViews.color(prefs, "key_vertical_widget_default_minutes_color",
                "key_vertical_widget_custom_minutes_color", WidgetViews.DEFAULT_TEXT_COLOR));

        // The background, its corners and the horizontal padding.
        WidgetViews.setBackground(context, appWidgetManager, appWidgetId, views, prefs,
                "key_vertical_widget_", R.id.vertical_widget, 110, 180);

        String date = WidgetUtils.getFormattedDate(context, true);
        // The date view is set to GONE while display_date is off; it defaults to on.
        WidgetViews.setText(views, R.id.date, prefs.getBoolean("key_vertical_widget_display_date", true),
                uppercase ? date.toUpperCase(locale) : date,
                WidgetViews.color(prefs, "key_vertical_widget_default_date_color",
                        "key_vertical_widget_custom_date_color", WidgetViews.DEFAULT_TEXT_COLOR));

        AlarmManager.AlarmClockInfo next = WidgetViews.nextAlarm(context);
        // This empty string is never shown, because the view below is hidden whenever next is
        // null.
        String nextAlarm = next == null ? "" : WidgetViews.formatNextAlarm(context, next);
        WidgetViews.setText(views, R.id.nextAlarm,
                prefs.getBoolean("key_vertical_widget_display_next_alarm", true) && next != null,
                uppercase ? nextAlarm.toUpperCase(locale) : nextAlarm,
                WidgetViews.color(prefs, "key_vertical_widget_default_next_alarm_color",
                        "key_vertical_widget_custom_next_alarm_color", WidgetViews.DEFAULT_TEXT_COLOR));

        WidgetViews.openAppOnClick(context, views, R.id.vertical_widget);
        // None of the settings above reach the home screen until this call hands over the whole
        // RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    void update(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        updateAppWidget(context, appWidgetManager, appWidgetId);
    }
}
