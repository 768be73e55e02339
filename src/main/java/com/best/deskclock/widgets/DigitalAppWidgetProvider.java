package com.best.deskclock.widgets;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppModel;
import unnamed.ClockUtils;
import unnamed.CompatUtils2;
import unnamed.PreferenceUtils;
import unnamed.WidgetUtils;
import unnamed.ZoneInfo;

/**
 * The digital home-screen widget: the time, the date, the next alarm and the world cities, as
 * its settings screen (DigitalWidgetSettingsFragment) chooses.
 */
public class DigitalAppWidgetProvider extends BaseWidgetProvider {

    /** Redraws one widget from the stored settings. */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), WidgetViews.layout(prefs,
                "key_digital_widget_", R.layout.digital_widget, R.layout.digital_widget_shadow));
        boolean uppercase = prefs.getBoolean("key_digital_widget_display_text_uppercase", false);

        // The time: seconds and the AM/PM marker as chosen, in the clock colour and at most the
        // maximum font size.
        boolean seconds = prefs.getBoolean("key_digital_widget_seconds_displayed", false);
        boolean hideAmPm = prefs.getBoolean("key_digital_widget_hide_am_pm", false);
        WidgetUtils.setClockFormat(views, R.id.clock, hideAmPm ? 0f : 0.4f, seconds);
        views.setTextColor(R.id.clock, WidgetViews.color(prefs, "key_digital_widget_default_clock_color",
                "key_digital_widget_custom_clock_color", WidgetViews.DEFAULT_TEXT_COLOR));
        views.setTextViewTextSize(R.id.clock, TypedValue.COMPLEX_UNIT_SP,
                prefs.getInt("key_digital_widget_maximum_clock_font_size", 80));

        // The background, its corners and the horizontal padding.
        WidgetViews.setBackground(context, appWidgetManager, appWidgetId, views, prefs,
                "key_digital_widget_", R.id.digital_widget, 250, 110);

        // The date, below the clock or above it.
        boolean showDate = prefs.getBoolean("key_digital_widget_display_date", true);
        boolean topDate = prefs.getBoolean("key_digital_widget_display_top_date", false);
        String date = WidgetUtils.getFormattedDate(context, false);
        int dateColor = WidgetViews.color(prefs, "key_digital_widget_default_date_color",
                "key_digital_widget_custom_date_color", WidgetViews.DEFAULT_TEXT_COLOR);
        Locale locale = ClockUtils.getLocale(context);
        if (uppercase) {
            date = date.toUpperCase(locale);
        }
        WidgetViews.setText(views, R.id.date, showDate && !topDate, date, dateColor);
        WidgetViews.setText(views, R.id.top_date, showDate && topDate, date, dateColor);

        // The next alarm set on the device, with its title.
        AlarmManager.AlarmClockInfo next = WidgetViews.nextAlarm(context);
        boolean showNextAlarm = CompatUtils2.isNextAlarmDisplayed(prefs) && next != null;
        String nextAlarm = next == null ? "" : WidgetViews.formatNextAlarm(context, next);
        String title = context.getString(R.string.next_alarm_title);
        if (uppercase) {
            nextAlarm = nextAlarm.toUpperCase(locale);
            title = title.toUpperCase(locale);
        }
        WidgetViews.setText(views, R.id.nextAlarm, showNextAlarm, nextAlarm,
                WidgetViews.color(prefs, "key_digital_widget_default_next_alarm_color",
                        "key_digital_widget_custom_next_alarm_color", WidgetViews.DEFAULT_TEXT_COLOR));
        WidgetViews.setText(views, R.id.nextAlarmTitle,
                showNextAlarm && prefs.getBoolean("key_digital_widget_display_next_alarm_title", true), title,
                WidgetViews.color(prefs, "key_digital_widget_default_next_alarm_title_color",
                        "key_digital_widget_custom_next_alarm_title_color", WidgetViews.DEFAULT_TEXT_COLOR));

        // The world cities of the Clock tab, one per line with their time, while the tab is shown.
        List<ZoneInfo> cities = AppModel.INSTANCE.getSelectedCities();
        boolean showCities = prefs.getBoolean("key_digital_widget_world_cities_displayed", true)
                && PreferenceUtils.getEnabledItems(prefs).contains("clock") && !cities.isEmpty();
        SpannableStringBuilder lines = new SpannableStringBuilder();
        // Each city's name follows its country's flag while the flags are on. Names and notes
        // have their own colours; the times take the city clock colour of the whole text.
        boolean flags = prefs.getBoolean("key_digital_widget_enable_city_flag", false);
        boolean notes = prefs.getBoolean("key_enable_city_note", false);
        int nameColor = WidgetViews.color(prefs, "key_digital_widget_default_city_name_color",
                "key_digital_widget_custom_city_name_color", WidgetViews.DEFAULT_TEXT_COLOR);
        int noteColor = WidgetViews.color(prefs, "key_digital_widget_default_city_note_color",
                "key_digital_widget_custom_city_note_color", WidgetViews.DEFAULT_TEXT_COLOR);
        String pattern = DateFormat.getBestDateTimePattern(locale, DateFormat.is24HourFormat(context) ? "Hm" : "hma");
        for (ZoneInfo city : cities) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, locale);
            format.setTimeZone(city.timeZone);
            if (lines.length() > 0) {
                lines.append('\n');
            }
            if (flags) {
                lines.append(city.getPrefix()).append(' ');
            }
            lines.append(uppercase ? city.name.toUpperCase(locale) : city.name,
                    new ForegroundColorSpan(nameColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            lines.append("  ").append(format.format(new Date()));
            // The city's note, trimmed, on the line below while notes are on and it is not blank.
            String note = prefs.getString("key_city_note_" + city.id, null);
            if (notes && note != null && !note.trim().isEmpty()) {
                lines.append('\n').append(note.trim(), new ForegroundColorSpan(noteColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        WidgetViews.setText(views, R.id.world_cities, showCities, lines,
                WidgetViews.color(prefs, "key_digital_widget_default_city_clock_color",
                        "key_digital_widget_custom_city_clock_color", WidgetViews.DEFAULT_TEXT_COLOR));

        WidgetViews.openAppOnClick(context, views, R.id.digital_widget);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    void update(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        updateAppWidget(context, appWidgetManager, appWidgetId);
    }
}
