package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.R;
import com.best.deskclock.settings.custompreference.ColorPickerPreference;
import com.best.deskclock.settings.custompreference.CustomSliderPreference;
import com.best.deskclock.widgets.DigitalAppWidgetProvider;

import java.io.Serializable;
import java.util.List;

/**
 * Settings screen for one digital widget. Which items are enabled is decided in
 * isPreferenceEnabled from the switches' current W values.
 */
public class DigitalWidgetSettingsFragment extends BaseSettingsFragment implements ex0 {
    public SwitchPreferenceCompat uppercasePref;
    public SwitchPreferenceCompat shadowPref;
    public SwitchPreferenceCompat secondsPref;
    public SwitchPreferenceCompat hideAmPmPref;
    public SwitchPreferenceCompat backgroundPref;
    public SwitchPreferenceCompat cornerRadiusPref;
    public SwitchPreferenceCompat datePref;
    public SwitchPreferenceCompat topDatePref;
    public SwitchPreferenceCompat nextAlarmPref;
    public SwitchPreferenceCompat nextAlarmTitlePref;
    public SwitchPreferenceCompat worldCitiesPref;
    public SwitchPreferenceCompat enableCityFlagPref;
    public SwitchPreferenceCompat horizontalPaddingPref;
    public SwitchPreferenceCompat defaultBackgroundColorPref;
    public ColorPickerPreference customBackgroundColorPref;
    public SwitchPreferenceCompat defaultClockColorPref;
    public ColorPickerPreference customClockColorPref;
    public SwitchPreferenceCompat defaultDateColorPref;
    public ColorPickerPreference customDateColorPref;
    public SwitchPreferenceCompat defaultNextAlarmColorPref;
    public ColorPickerPreference customNextAlarmColorPref;
    public SwitchPreferenceCompat defaultNextAlarmTitleColorPref;
    public ColorPickerPreference customNextAlarmTitleColorPref;
    public SwitchPreferenceCompat defaultCityClockColorPref;
    public ColorPickerPreference customCityClockColorPref;
    public SwitchPreferenceCompat defaultCityNameColorPref;
    public ColorPickerPreference customCityNameColorPref;
    public SwitchPreferenceCompat defaultCityNoteColorPref;
    public ColorPickerPreference customCityNoteColorPref;
    public CustomSliderPreference maxFontSizePref;
    /**
     * Stays INVALID_APPWIDGET_ID when the launch intent carries no extras or no widget id.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public final void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);

        // Load the preferences from an XML resource
        j0(R.xml.settings_customize_digital_widget);

        // Each cast must match the preference type that settings_customize_digital_widget declares
        // for that key.
        uppercasePref = (SwitchPreferenceCompat) k0("key_digital_widget_display_text_uppercase");
        shadowPref = (SwitchPreferenceCompat) k0("key_digital_widget_display_text_shadow");
        secondsPref = (SwitchPreferenceCompat) k0("key_digital_widget_seconds_displayed");
        hideAmPmPref = (SwitchPreferenceCompat) k0("key_digital_widget_hide_am_pm");
        backgroundPref = (SwitchPreferenceCompat) k0("key_digital_widget_display_background");
        cornerRadiusPref = (SwitchPreferenceCompat) k0("key_digital_widget_customize_background_corner_radius");
        datePref = (SwitchPreferenceCompat) k0("key_digital_widget_display_date");
        topDatePref = (SwitchPreferenceCompat) k0("key_digital_widget_display_top_date");
        nextAlarmPref = (SwitchPreferenceCompat) k0("key_digital_widget_display_next_alarm");
        nextAlarmTitlePref = (SwitchPreferenceCompat) k0("key_digital_widget_display_next_alarm_title");
        worldCitiesPref = (SwitchPreferenceCompat) k0("key_digital_widget_world_cities_displayed");
        enableCityFlagPref = (SwitchPreferenceCompat) k0("key_digital_widget_enable_city_flag");
        horizontalPaddingPref = (SwitchPreferenceCompat) k0("key_digital_widget_apply_horizontal_padding");
        defaultBackgroundColorPref = (SwitchPreferenceCompat) k0("key_digital_widget_default_background_color");
        customBackgroundColorPref = (ColorPickerPreference) k0("key_digital_widget_custom_background_color");
        defaultClockColorPref = (SwitchPreferenceCompat) k0("key_digital_widget_default_clock_color");
        customClockColorPref = (ColorPickerPreference) k0("key_digital_widget_custom_clock_color");
        defaultDateColorPref = (SwitchPreferenceCompat) k0("key_digital_widget_default_date_color");
        customDateColorPref = (ColorPickerPreference) k0("key_digital_widget_custom_date_color");
        defaultNextAlarmColorPref = (SwitchPreferenceCompat) k0("key_digital_widget_default_next_alarm_color");
        customNextAlarmColorPref = (ColorPickerPreference) k0("key_digital_widget_custom_next_alarm_color");
        defaultNextAlarmTitleColorPref = (SwitchPreferenceCompat) k0("key_digital_widget_default_next_alarm_title_color");
        customNextAlarmTitleColorPref = (ColorPickerPreference) k0("key_digital_widget_custom_next_alarm_title_color");
        defaultCityClockColorPref = (SwitchPreferenceCompat) k0("key_digital_widget_default_city_clock_color");
        customCityClockColorPref = (ColorPickerPreference) k0("key_digital_widget_custom_city_clock_color");
        defaultCityNameColorPref = (SwitchPreferenceCompat) k0("key_digital_widget_default_city_name_color");
        customCityNameColorPref = (ColorPickerPreference) k0("key_digital_widget_custom_city_name_color");
        defaultCityNoteColorPref = (SwitchPreferenceCompat) k0("key_digital_widget_default_city_note_color");
        customCityNoteColorPref = (ColorPickerPreference) k0("key_digital_widget_custom_city_note_color");
        maxFontSizePref = (CustomSliderPreference) k0("key_digital_widget_maximum_clock_font_size");

        // Listen for preference changes
        uppercasePref.n = this;
        shadowPref.n = this;
        secondsPref.n = this;
        hideAmPmPref.n = this;
        backgroundPref.n = this;
        cornerRadiusPref.n = this;
        defaultBackgroundColorPref.n = this;
        customBackgroundColorPref.n = this;
        datePref.n = this;
        topDatePref.n = this;
        defaultDateColorPref.n = this;
        customDateColorPref.n = this;
        nextAlarmPref.n = this;
        nextAlarmTitlePref.n = this;
        defaultNextAlarmColorPref.n = this;
        customNextAlarmColorPref.n = this;
        defaultNextAlarmTitleColorPref.n = this;
        customNextAlarmTitleColorPref.n = this;
        worldCitiesPref.n = this;
        enableCityFlagPref.n = this;
        horizontalPaddingPref.n = this;
        defaultClockColorPref.n = this;
        customClockColorPref.n = this;
        defaultCityClockColorPref.n = this;
        customCityClockColorPref.n = this;
        defaultCityNameColorPref.n = this;
        customCityNameColorPref.n = this;
        defaultCityNoteColorPref.n = this;
        customCityNoteColorPref.n = this;

        WidgetUtils.handleLaunchedFromWidget(this);
        final Activity activity = a0();
        // Starts as cancelled so that leaving before S runs reports a cancelled configuration,
        // which makes the host drop a newly added widget. S replaces this with RESULT_OK.
        activity.setResult(Activity.RESULT_CANCELED);
        // Read the id of the widget being configured, if any
        final Intent launchIntent = activity.getIntent();
        if (launchIntent != null) {
            final Bundle extras = launchIntent.getExtras();
            if (extras != null) {
                // Falls back to the field's initial value when the extra is absent.
                appWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
        }

        // Both states follow the switches as loaded here. S repeats this after re-syncing them
        // from prefs.
        updateMaxFontSizeState();
        updatePreferenceStates();
    }

    @Override
    public final void S() {
        super.S();

        // These fallbacks apply only to keys never stored. Background, date, next alarm title,
        // world cities, padding and every default-colour switch fall back to on, and the rest to
        // off.
        uppercasePref.F(prefs.getBoolean("key_digital_widget_display_text_uppercase", false));
        shadowPref.F(prefs.getBoolean("key_digital_widget_display_text_shadow", false));
        secondsPref.F(prefs.getBoolean("key_digital_widget_seconds_displayed", false));
        hideAmPmPref.F(prefs.getBoolean("key_digital_widget_hide_am_pm", false));
        backgroundPref.F(prefs.getBoolean("key_digital_widget_display_background", true));
        cornerRadiusPref.F(prefs.getBoolean("key_digital_widget_customize_background_corner_radius", false));
        datePref.F(prefs.getBoolean("key_digital_widget_display_date", true));
        topDatePref.F(prefs.getBoolean("key_digital_widget_display_top_date", false));
        nextAlarmPref.F(CompatUtils2.isNextAlarmDisplayed(prefs));
        nextAlarmTitlePref.F(prefs.getBoolean("key_digital_widget_display_next_alarm_title", true));
        worldCitiesPref.F(prefs.getBoolean("key_digital_widget_world_cities_displayed", true));
        horizontalPaddingPref.F(prefs.getBoolean("key_digital_widget_apply_horizontal_padding", true));
        defaultBackgroundColorPref.F(prefs.getBoolean("key_digital_widget_default_background_color", true));
        defaultClockColorPref.F(prefs.getBoolean("key_digital_widget_default_clock_color", true));
        defaultDateColorPref.F(prefs.getBoolean("key_digital_widget_default_date_color", true));
        defaultNextAlarmColorPref.F(prefs.getBoolean("key_digital_widget_default_next_alarm_color", true));
        defaultNextAlarmTitleColorPref.F(prefs.getBoolean("key_digital_widget_default_next_alarm_title_color", true));
        defaultCityClockColorPref.F(prefs.getBoolean("key_digital_widget_default_city_clock_color", true));
        defaultCityNameColorPref.F(prefs.getBoolean("key_digital_widget_default_city_name_color", true));
        defaultCityNoteColorPref.F(prefs.getBoolean("key_digital_widget_default_city_note_color", true));

        // Update the widget
        final Context context = c0();
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The widget is redrawn and the result set on every S, so returning after the first S
        // counts as a completed configuration.
        DigitalAppWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId);

        // Return RESULT_OK along with the widget id
        final Activity activity = a0();
        final Intent updateIntent = new Intent();
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Overrides the RESULT_CANCELED set in L. The host reads the widget id from this intent.
        activity.setResult(Activity.RESULT_OK, updateIntent);

        // Must run after the re-sync above, since both depend on the switches' W values.
        updateMaxFontSizeState();
        updatePreferenceStates();
    }

    @Override
    public final boolean j(Preference pref, Serializable newValue) {
        String key = pref.u;
        // Only the listed switch keys go through ClockUtils.handlePreferenceChange. Colour picker
        // keys skip the switch but still reach the widget update and refresh below.
        switch (key) {
            case "key_digital_widget_display_text_uppercase":
            case "key_digital_widget_display_text_shadow":
            case "key_digital_widget_seconds_displayed":
            case "key_digital_widget_hide_am_pm":
            case "key_digital_widget_display_background":
            case "key_digital_widget_customize_background_corner_radius":
            case "key_digital_widget_display_date":
            case "key_digital_widget_display_top_date":
            case "key_digital_widget_display_next_alarm":
            case "key_digital_widget_display_next_alarm_title":
            case "key_digital_widget_world_cities_displayed":
            case "key_digital_widget_apply_horizontal_padding":
            case "key_digital_widget_default_background_color":
            case "key_digital_widget_default_clock_color":
            case "key_digital_widget_default_date_color":
            case "key_digital_widget_default_next_alarm_color":
            case "key_digital_widget_default_next_alarm_title_color":
            case "key_digital_widget_default_city_clock_color":
            case "key_digital_widget_default_city_name_color":
            case "key_digital_widget_default_city_note_color":
            case "key_digital_widget_enable_city_flag":
                ClockUtils.handlePreferenceChange(1, N, changeOption);
                break;
        }
        // Runs for every key, including those not listed in the switch.
        WidgetUtils.updateWidgetDelayed(c0(), DigitalAppWidgetProvider.class);

        // Enable or disable the max font size preference
        if ("key_digital_widget_world_cities_displayed".equals(key)) {
            // Of the keys handled here, only the world cities switch feeds into
            // updateMaxFontSizeState's condition.
            updateMaxFontSizeState();
        }

        refreshPreferences();

        // When root is null nothing is posted. Otherwise the runnable runs later on the UI thread,
        // after this method has returned.
        View root = N;
        if (root != null) {
            root.post(new NoisyRunnable(this, (byte) 10));
        }

        // Always true, so no new value is rejected.
        return true;
    }

    /**
     * Uses the same condition as isWorldCitiesEnabled in isPreferenceEnabled, and the two must
     * stay in sync. Example: "clock" enabled and two selected cities but world cities switched off
     * takes the else branch.
     */
    public final void updateMaxFontSizeState() {
        // Disable the max font size preference when world cities are displayed
        final List cities = dataModel.getSelectedCities();
        // Old cities count as well as selected ones, so an empty selection alone does not take the
        // else branch.
        final boolean hasOldCities = PreferenceUtils.hasOldCities(c0(), prefs);
        if (PreferenceUtils.getEnabledItems(prefs).contains("clock")
                && (!cities.isEmpty() || hasOldCities) && worldCitiesPref.W) {
            maxFontSizePref.x(false);
            maxFontSizePref.A(R.string.digital_widget_message_summary);
        } else {
            maxFontSizePref.x(true);
            maxFontSizePref.A(R.string.max_clock_font_size_title);
        }
    }

    @Override
    public final String getTitle() {
        return y(R.string.digital_widget);
    }

    @Override
    public final boolean isPreferenceEnabled(final String key) {
        // Read from the switches, not from prefs, so results follow what the screen currently
        // shows.
        final boolean isBackgroundEnabled = backgroundPref.W;
        final boolean isDefaultBackgroundColorEnabled = defaultBackgroundColorPref.W;
        final boolean isCornerRadiusEnabled = cornerRadiusPref.W;
        final boolean isDateEnabled = datePref.W;
        // The title colour needs both the next alarm and its title shown. The plain next alarm
        // colour needs only the first.
        final boolean isNextAlarmEnabled = nextAlarmPref.W && nextAlarmTitlePref.W;
        final List cities = dataModel.getSelectedCities();
        final boolean hasOldCities = PreferenceUtils.hasOldCities(c0(), prefs);
        final boolean isWorldCitiesEnabled = PreferenceUtils.getEnabledItems(prefs).contains("clock")
                && (!cities.isEmpty() || hasOldCities) && worldCitiesPref.W;

        switch (key) {
            case "key_digital_widget_background_corner_radius":
                // From Android 12 (S) the radius needs only a background. Below that it also needs
                // a custom background colour. E.g. on API 30 with background on and default colour
                // on, this returns false.
                return ViewUtils.isSdkAtLeast(Build.VERSION_CODES.S) ? isBackgroundEnabled
                        && isCornerRadiusEnabled : isBackgroundEnabled && !isDefaultBackgroundColorEnabled
                        && isCornerRadiusEnabled;

            case "key_digital_widget_custom_background_color":
                return isBackgroundEnabled && !isDefaultBackgroundColorEnabled;

            case "key_digital_widget_customize_background_corner_radius":
                return ViewUtils.isSdkAtLeast(Build.VERSION_CODES.S) ? isBackgroundEnabled
                        : isBackgroundEnabled && !isDefaultBackgroundColorEnabled;

            case "key_digital_widget_default_background_color":
                return isBackgroundEnabled;

            case "key_digital_widget_custom_clock_color":
                return !defaultClockColorPref.W;

            case "key_digital_widget_hide_am_pm":
                // Enabled only when the system uses 12-hour time.
                return !DateFormat.is24HourFormat(c0());

            case "key_digital_widget_default_date_color":
            case "key_digital_widget_display_top_date":
                return isDateEnabled;

            case "key_digital_widget_custom_date_color":
                return isDateEnabled && !defaultDateColorPref.W;

            case "key_digital_widget_default_next_alarm_color":
            case "key_digital_widget_display_next_alarm_title":
                return nextAlarmPref.W;

            case "key_digital_widget_custom_next_alarm_color":
                return nextAlarmPref.W && !defaultNextAlarmColorPref.W;

            case "key_digital_widget_default_next_alarm_title_color":
                return isNextAlarmEnabled;

            case "key_digital_widget_custom_next_alarm_title_color":
                return isNextAlarmEnabled && !defaultNextAlarmTitleColorPref.W;

            case "key_digital_widget_world_cities_displayed":
                // Does not depend on its own value, only on the "clock" item and having cities.
                // The city options below also need it switched on.
                return PreferenceUtils.getEnabledItems(prefs).contains("clock")
                        && (!cities.isEmpty() || hasOldCities);

            case "key_digital_widget_enable_city_flag":
            case "key_digital_widget_default_city_clock_color":
            case "key_digital_widget_default_city_name_color":
                return isWorldCitiesEnabled;

            case "key_digital_widget_custom_city_clock_color":
                return isWorldCitiesEnabled && !defaultCityClockColorPref.W;

            case "key_digital_widget_custom_city_name_color":
                return isWorldCitiesEnabled && !defaultCityNameColorPref.W;

            case "key_digital_widget_default_city_note_color":
                // City note colours also need key_enable_city_note, read directly from prefs and
                // false when never stored.
                return isWorldCitiesEnabled && prefs.getBoolean(
                        "key_enable_city_note", false);

            case "key_digital_widget_custom_city_note_color":
                return isWorldCitiesEnabled && prefs.getBoolean(
                        "key_enable_city_note", false)
                        && !defaultCityNoteColorPref.W;

            default:
                // Any key not listed is enabled.
                return true;
        }
    }
}
