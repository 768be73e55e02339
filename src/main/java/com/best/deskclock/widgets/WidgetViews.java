package com.best.deskclock.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.best.deskclock.DeskClock;
import com.best.deskclock.R;

import java.util.Locale;

import unnamed.ClockUtils;
import unnamed.CompatUtils2;
import unnamed.WidgetUtils;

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

    /** The widget's layout: the plain one, or the one whose texts cast a shadow (key prefix + "display_text_shadow"). */
    static int layout(SharedPreferences prefs, String prefix, int plainLayout, int shadowLayout) {
        return prefs.getBoolean(prefix + "display_text_shadow", false) ? shadowLayout : plainLayout;
    }

    /**
     * Draws the background as the settings under the key prefix choose: none, the default or
     * custom colour, with rounded corners of the chosen radius (dp). From Android 12 the widget's
     * outline is rounded; before it, a rounded bitmap of the custom colour is drawn behind the
     * content, at the widget's minimum size or the given one (dp). The content keeps its
     * horizontal padding while "apply_horizontal_padding" is on.
     */
    static void setBackground(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
            RemoteViews views, SharedPreferences prefs, String prefix, int rootId, int widthDp, int heightDp) {
        boolean shown = prefs.getBoolean(prefix + "display_background", true);
        int background = shown ? color(prefs, prefix + "default_background_color",
                prefix + "custom_background_color", DEFAULT_BACKGROUND_COLOR) : Color.TRANSPARENT;
        boolean rounded = shown && prefs.getBoolean(prefix + "customize_background_corner_radius", false);
        int radius = prefs.getInt(prefix + "background_corner_radius", 20);
        views.setViewVisibility(R.id.widget_background, View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(rootId, rounded ? radius : 0, TypedValue.COMPLEX_UNIT_DIP);
        } else if (rounded && !prefs.getBoolean(prefix + "default_background_color", true)) {
            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            int width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0);
            int height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0);
            views.setImageViewIcon(R.id.widget_background, WidgetUtils.createRoundedIcon(
                    (int) CompatUtils2.dpToPx(context, width == 0 ? widthDp : width),
                    (int) CompatUtils2.dpToPx(context, height == 0 ? heightDp : height),
                    background, (int) CompatUtils2.dpToPx(context, radius)));
            views.setViewVisibility(R.id.widget_background, View.VISIBLE);
            background = Color.TRANSPARENT;
        }
        views.setInt(rootId, "setBackgroundColor", background);

        int padding = (int) CompatUtils2.dpToPx(context, 8);
        int horizontal = prefs.getBoolean(prefix + "apply_horizontal_padding", true) ? padding : 0;
        views.setViewPadding(R.id.widget_content, horizontal, padding, horizontal, padding);
    }
}
