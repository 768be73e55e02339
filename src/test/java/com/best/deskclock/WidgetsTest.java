/*
 * Robolectric tests of the digital, vertical and next-alarm home screen widgets, driven through
 * ShadowAppWidgetManager, which creates a widget from a provider class and layout and gives back
 * its rendered view. Tests fill preferences or store an alarm, create or update widgets, then read
 * texts, colours, visibility, padding and corner radius from those views. Others go through the
 * widget settings screens, the midnight refresh alarm, the relaunch extra and helper rules in
 * WidgetUtils and CompatUtils2. Where the system would send a broadcast, the tests send it
 * themselves and idle the main looper to deliver it.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.alarms.AlarmStateManager;
import com.best.deskclock.settings.custompreference.ColorPickerPreference;
import com.best.deskclock.widgets.DailyWidgetUpdateReceiver;
import com.best.deskclock.widgets.DigitalAppWidgetProvider;
import com.best.deskclock.widgets.DigitalWidgetSettingsActivity;
import com.best.deskclock.widgets.NextAlarmAppWidgetProvider;
import com.best.deskclock.widgets.VerticalAppWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.Calendar;

import unnamed.Alarm;
import unnamed.AlarmSettings;
import unnamed.CompatUtils2;
import unnamed.DaysOfWeek;
import unnamed.DigitalWidgetSettingsFragment;
import unnamed.VerticalWidgetSettingsFragment;
import unnamed.WidgetUtils;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default shared preferences, which both the widgets and these tests read and write.
     */
    private final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(context);
    private final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    /**
     * Shadow used to create widgets and reach their rendered views.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(appWidgetManager);
    /**
     * Shadow used to inspect the midnight alarm a provider schedules.
     */
    private final ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));

    /** Stores an enabled daily alarm at 6:30, as saving it in the alarm list does. */
    private void storeAlarm() {
        // Daily means all seven bits of 0b1111111 set. The alarm row is inserted first, then its
        // next instance after now; registering that instance makes it the upcoming alarm the
        // widgets show.
        Alarm alarm = new Alarm();
        alarm.hour = 6;
        alarm.minutes = 30;
        alarm.daysOfWeek = new DaysOfWeek(0b1111111);
        alarm.enabled = true;
        alarm.snoozeDuration = 10;
        alarm.insert(context.getContentResolver());
        AlarmSettings instance = alarm.createInstanceAfter(Calendar.getInstance());
        instance.insert(context.getContentResolver());
        AlarmStateManager.registerInstance(context, prefs, instance, true);
    }

    private TextView text(int appWidgetId, int viewId) {
        // Looks a child view up in the widget's rendered view from the shadow manager.
        return widgets.getViewFor(appWidgetId).findViewById(viewId);
    }

    @Test
    public void addedDigitalWidgetShowsTimeDateAndNextAlarm() {
        storeAlarm();
        // Creating the widget runs the provider's update, so the alarm stored above already shows.
        int id = widgets.createWidget(DigitalAppWidgetProvider.class, R.layout.digital_widget);

        TextClock clock = (TextClock) text(id, R.id.clock);
        // The clock's 12-hour format begins with hours, minutes and the am/pm marker.
        assertTrue(clock.getFormat12Hour().toString().startsWith("h:mm a"));
        assertEquals(WidgetUtils.getFormattedDate(context, false), text(id, R.id.date).getText().toString());
        TextView nextAlarm = text(id, R.id.nextAlarm);
        assertEquals(View.VISIBLE, nextAlarm.getVisibility());
        assertTrue(nextAlarm.getText().toString(), nextAlarm.getText().toString().contains("6:30"));
        assertEquals("Next alarm", text(id, R.id.nextAlarmTitle).getText().toString());
        // Adding one widget records a count of 1 under the provider's key.
        assertEquals(1, prefs.getInt("DigitalAppWidgetProvider_widget_count", 0));
    }

    @Test
    public void otherWidgetsShowTheNextAlarm() {
        // With no alarm stored, the next-alarm widget shows its empty text and the vertical widget
        // hides the line.
        int nextId = widgets.createWidget(NextAlarmAppWidgetProvider.class, R.layout.next_alarm_widget);
        assertEquals("No upcoming alarm", text(nextId, R.id.nextAlarm).getText().toString());
        int verticalId = widgets.createWidget(VerticalAppWidgetProvider.class, R.layout.vertical_widget);
        assertEquals(View.GONE, text(verticalId, R.id.nextAlarm).getVisibility());

        // A newly stored alarm changes the next alarm clock, and the system tells the providers.
        storeAlarm();
        // Each provider gets the broadcast by explicit class; the idle below delivers them before
        // the views are read.
        for (Class<?> provider : new Class<?>[]{NextAlarmAppWidgetProvider.class, VerticalAppWidgetProvider.class}) {
            context.sendBroadcast(new Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED).setClass(context, provider));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(nextId, R.id.nextAlarm).getText().toString().contains("6:30"));
        // The chronometer appears once an alarm is upcoming.
        assertEquals(View.VISIBLE, text(nextId, R.id.chronometer).getVisibility());
        assertTrue(text(verticalId, R.id.nextAlarm).getText().toString().contains("6:30"));
    }

    @Test
    public void colourChosenInSettingsIsApplied() {
        int id = widgets.createWidget(DigitalAppWidgetProvider.class, R.layout.digital_widget);
        // The home screen opens the configuration screen with the widget's id.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(context, DigitalWidgetSettingsActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Built from an intent carrying the widget id, as the home screen sends it; the result
        // intent must return the same id.
        DigitalWidgetSettingsActivity activity = Robolectric.buildActivity(DigitalWidgetSettingsActivity.class, configure).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DigitalWidgetSettingsFragment fragment = (DigitalWidgetSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        ColorPickerPreference custom = fragment.findPreference("key_digital_widget_custom_clock_color");
        // The custom colour stays disabled while the default colour switch is on.
        assertFalse(custom.isEnabled());
        // The user turns the default clock colour off and picks red.
        SwitchPreferenceCompat useDefault = fragment.findPreference("key_digital_widget_default_clock_color");
        useDefault.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(custom.isEnabled());
        // Choosing a colour is simulated as the picker does it: the change listener must accept
        // 0xFFFF0000, opaque red, before the colour is saved.
        if (custom.callChangeListener(0xFFFF0000)) {
            custom.saveColor(0xFFFF0000);
        }
        // 600 ms of looper time pass before the widget's clock colour is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0xFFFF0000, text(id, R.id.clock).getCurrentTextColor());

        // Hiding the date hides it on the widget.
        ((SwitchPreferenceCompat) fragment.findPreference("key_digital_widget_display_date")).performClick();
        // The hidden date is read from the widget the same way, after 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, text(id, R.id.date).getVisibility());
    }

    @Test
    public void midnightBroadcastUpdatesAllWidgets() throws Exception {
        int digital = widgets.createWidget(DigitalAppWidgetProvider.class, R.layout.digital_widget);
        int vertical = widgets.createWidget(VerticalAppWidgetProvider.class, R.layout.vertical_widget);
        // The system tells a provider when its first widget is added: it schedules the midnight refresh.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(context, DigitalAppWidgetProvider.class));
        // Delivering the enabled broadcast to the digital provider makes it schedule the alarm
        // peeked below.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm midnight = alarmManager.peekNextScheduledAlarm();
        assertNotNull(midnight);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(midnight.getTriggerAtMs());
        // Hour, minute and second are never negative, so a sum of 0 means all three are 0: the
        // trigger is at midnight, and the next check puts it in the future.
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY) + at.get(Calendar.MINUTE) + at.get(Calendar.SECOND));
        assertTrue(midnight.getTriggerAtMs() > System.currentTimeMillis());

        // Dates are switched off on both widgets before the midnight operation fires, so the
        // redraw it causes shows in both.
        prefs.edit().putBoolean("key_digital_widget_display_date", false)
                .putBoolean("key_vertical_widget_display_date", false).apply();
        PendingIntent operation = midnight.operation;
        // The scheduled PendingIntent targets DailyWidgetUpdateReceiver; sending it stands in for
        // the alarm going off.
        assertEquals(DailyWidgetUpdateReceiver.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());
        operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, text(digital, R.id.date).getVisibility());
        assertEquals(View.GONE, text(vertical, R.id.date).getVisibility());
    }

    @Test
    public void relaunchWithUpdateExtraRedrawsWidgets() {
        int id = widgets.createWidget(DigitalAppWidgetProvider.class, R.layout.digital_widget);
        prefs.edit().putBoolean("key_digital_widget_display_date", false).apply();
        // Launching the main activity with EXTRA_UPDATE_WIDGETS redraws the widget during setup,
        // so the date is already gone.
        Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent().putExtra("EXTRA_UPDATE_WIDGETS", true)).setup();
        assertEquals(View.GONE, text(id, R.id.date).getVisibility());
    }

    @Test
    public void shadowCornersPaddingAndFlagsAreDrawn() {
        // The first known city is selected so the digital widget lists one world city.
        unnamed.ZoneInfo city = unnamed.AppModel.INSTANCE.getAllCities().get(0);
        unnamed.AppModel.INSTANCE.setCitySelected(city, true);
        // The city note is stored with spaces around it; the spans checked below show it trimmed
        // to Office.
        prefs.edit().putBoolean("key_digital_widget_display_text_shadow", true)
                .putBoolean("key_digital_widget_customize_background_corner_radius", true)
                .putInt("key_digital_widget_background_corner_radius", 30)
                .putBoolean("key_digital_widget_apply_horizontal_padding", false)
                .putBoolean("key_digital_widget_enable_city_flag", true)
                .putBoolean("key_digital_widget_default_city_name_color", false)
                .putInt("key_digital_widget_custom_city_name_color", 0xFFFF0000)
                .putBoolean("key_digital_widget_default_city_note_color", false)
                .putInt("key_digital_widget_custom_city_note_color", 0xFF00FF00)
                .putBoolean("key_enable_city_note", true).putString("key_city_note_" + city.id, " Office ").apply();
        // The widget is created after the preferences are written, so its first render uses them.
        int id = widgets.createWidget(DigitalAppWidgetProvider.class, R.layout.digital_widget);
        View root = widgets.getViewFor(id);

        assertTrue(text(id, R.id.clock).getShadowRadius() > 0f);
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp of corner radius converted with the display density, within half a pixel.
        assertEquals(30 * density, ((android.widget.RemoteViews.RemoteViewOutlineProvider) root.getOutlineProvider()).getRadius(), 0.5f);
        View content = root.findViewById(R.id.widget_content);
        // Horizontal padding off gives 0 on the left, while the top keeps 8 dp.
        assertEquals(0, content.getPaddingLeft());
        assertEquals((int) (8 * density), content.getPaddingTop());
        // The cities line starts with the city's prefix, a space and its name.
        assertTrue(text(id, R.id.world_cities).getText().toString().startsWith(city.getPrefix() + " " + city.name));
        // The city's name in red, its note in green.
        android.text.Spanned cities = (android.text.Spanned) text(id, R.id.world_cities).getText();
        // Lists each coloured span as its text, '=', its colour in hex and ';', in the order
        // getSpans returns them; exactly two spans are expected.
        StringBuilder coloured = new StringBuilder();
        for (android.text.style.ForegroundColorSpan span : cities.getSpans(0, cities.length(), android.text.style.ForegroundColorSpan.class)) {
            coloured.append(cities.subSequence(cities.getSpanStart(span), cities.getSpanEnd(span))).append('=').append(Integer.toHexString(span.getForegroundColor())).append(';');
        }
        assertEquals(city.name + "=ffff0000;Office=ff00ff00;", coloured.toString());

        // The vertical widget: shadow and padding off by default, corners square.
        int vertical = widgets.createWidget(VerticalAppWidgetProvider.class, R.layout.vertical_widget);
        // Created under the same preferences, the vertical widget keeps its own defaults: no text
        // shadow, 8 dp left padding, corner radius 0.
        assertEquals(0f, text(vertical, R.id.hours).getShadowRadius(), 0f);
        assertEquals((int) (8 * density), widgets.getViewFor(vertical).findViewById(R.id.widget_content).getPaddingLeft());
        assertEquals(0f, ((android.widget.RemoteViews.RemoteViewOutlineProvider) widgets.getViewFor(vertical).getOutlineProvider()).getRadius(), 0f);
    }

    @Test
    public void settingsRules() {
        // Widget counts: the change is returned and a count of 0 removes the entry.
        assertEquals(2, CompatUtils2.updateWidgetCount(prefs, DigitalAppWidgetProvider.class, 2));
        assertEquals(-2, CompatUtils2.updateWidgetCount(prefs, DigitalAppWidgetProvider.class, 0));
        assertFalse(prefs.contains("DigitalAppWidgetProvider_widget_count"));
        // A widget on the lock screen (category 2) is a keyguard widget; a missing min width leaves
        // the scale at 1.
        int id = widgets.createWidget(NextAlarmAppWidgetProvider.class, R.layout.next_alarm_widget);
        // A new widget has no keyguard host category; after its options are updated with
        // WIDGET_CATEGORY_KEYGUARD it counts as one.
        assertTrue(WidgetUtils.isNotKeyguardWidget(appWidgetManager, id));
        android.os.Bundle keyguard = new android.os.Bundle();
        keyguard.putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, android.appwidget.AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD);
        appWidgetManager.updateAppWidgetOptions(id, keyguard);
        assertFalse(WidgetUtils.isNotKeyguardWidget(appWidgetManager, id));
        // A minimum width of 0 leaves the scale at 1.0; the id passed, 12345, belongs to no
        // created widget.
        assertEquals(1.0f, WidgetUtils.computeWidgetScale(context, context.getResources().getDisplayMetrics(), 12345, 0), 0f);
        // A provider without a static updateAppWidget is logged and skipped, not thrown.
        widgets.createWidget(NoUpdateWidgetProvider.class, R.layout.digital_widget);
        // The provider has no updateAppWidget; the test passes only if this call returns without
        // throwing.
        WidgetUtils.updateWidgetProvider(context, NoUpdateWidgetProvider.class);

        // The vertical widget's settings: the custom background needs the background shown and the
        // default colour off.
        int vertical = widgets.createWidget(VerticalAppWidgetProvider.class, R.layout.vertical_widget);
        // Opened with the widget id but without the configure action.
        Intent configure = new Intent(context, com.best.deskclock.widgets.VerticalWidgetSettingsActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, vertical);
        com.best.deskclock.widgets.VerticalWidgetSettingsActivity activity = Robolectric.buildActivity(
                com.best.deskclock.widgets.VerticalWidgetSettingsActivity.class, configure).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VerticalWidgetSettingsFragment fragment = (VerticalWidgetSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertFalse(fragment.isPreferenceEnabled("key_vertical_widget_custom_background_color"));
        // Turning the default background colour off enables the custom colour; hiding the
        // background disables it again.
        fragment.defaultBackgroundColorPref.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.findPreference("key_vertical_widget_custom_background_color").isEnabled());
        fragment.displayBackgroundPref.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.findPreference("key_vertical_widget_custom_background_color").isEnabled());
        // Opened from the widget, Back closes the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A provider class that has no updateAppWidget. */
    public static class NoUpdateWidgetProvider extends android.appwidget.AppWidgetProvider {
    }
}
