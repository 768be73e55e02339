/*
 * Lets the user configure the digital clock home-screen widget. onCreate inflates the screen from
 * XML, binds the preferences to fields, registers itself as their change listener, and reads the
 * id of the widget being configured. onResume syncs the switches with the stored prefs, redraws
 * that widget and sets RESULT_OK. Each change schedules a widget update and refreshes the screen.
 * isPreferenceEnabled ties each dependent option, such as a custom colour, the corner radius or a
 * city option, to the switches it belongs to, using prefs and dataModel inherited from BackupHost.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.HapticFeedbackConstants;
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
 * The preference fields are assigned in onCreate, and onResume, onPreferenceChange and
 * isPreferenceEnabled call methods on them directly, so onCreate must have run before any of
 * those.
 */
public class DigitalWidgetSettingsFragment extends BackupHost implements Preference.OnPreferenceChangeListener {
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
     * Stays INVALID_APPWIDGET_ID when the launching intent carries no extras or no widget id; that
     * value is then passed to updateAppWidget and returned in the result intent.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /** The preferences are loaded in onCreate, from the screen's XML. */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * Order matters here: preferences must be inflated before findPreference can return them, and
     * the fields must be bound before the listener registration and the state updates at the end
     * read them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.settings_customize_digital_widget);

        // findPreference returns null for a key that is not in the XML, and the next block would
        // then throw NullPointerException; each cast must match the preference type declared in
        // the XML, or a ClassCastException is thrown.
        uppercasePref = (SwitchPreferenceCompat) findPreference("key_digital_widget_display_text_uppercase");
        shadowPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_display_text_shadow");
        secondsPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_seconds_displayed");
        hideAmPmPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_hide_am_pm");
        backgroundPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_display_background");
        cornerRadiusPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_customize_background_corner_radius");
        datePref = (SwitchPreferenceCompat) findPreference("key_digital_widget_display_date");
        topDatePref = (SwitchPreferenceCompat) findPreference("key_digital_widget_display_top_date");
        nextAlarmPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_display_next_alarm");
        nextAlarmTitlePref = (SwitchPreferenceCompat) findPreference("key_digital_widget_display_next_alarm_title");
        worldCitiesPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_world_cities_displayed");
        enableCityFlagPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_enable_city_flag");
        horizontalPaddingPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_apply_horizontal_padding");
        defaultBackgroundColorPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_default_background_color");
        customBackgroundColorPref = (ColorPickerPreference) findPreference("key_digital_widget_custom_background_color");
        defaultClockColorPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_default_clock_color");
        customClockColorPref = (ColorPickerPreference) findPreference("key_digital_widget_custom_clock_color");
        defaultDateColorPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_default_date_color");
        customDateColorPref = (ColorPickerPreference) findPreference("key_digital_widget_custom_date_color");
        defaultNextAlarmColorPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_default_next_alarm_color");
        customNextAlarmColorPref = (ColorPickerPreference) findPreference("key_digital_widget_custom_next_alarm_color");
        defaultNextAlarmTitleColorPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_default_next_alarm_title_color");
        customNextAlarmTitleColorPref = (ColorPickerPreference) findPreference("key_digital_widget_custom_next_alarm_title_color");
        defaultCityClockColorPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_default_city_clock_color");
        customCityClockColorPref = (ColorPickerPreference) findPreference("key_digital_widget_custom_city_clock_color");
        defaultCityNameColorPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_default_city_name_color");
        customCityNameColorPref = (ColorPickerPreference) findPreference("key_digital_widget_custom_city_name_color");
        defaultCityNoteColorPref = (SwitchPreferenceCompat) findPreference("key_digital_widget_default_city_note_color");
        customCityNoteColorPref = (ColorPickerPreference) findPreference("key_digital_widget_custom_city_note_color");
        maxFontSizePref = (CustomSliderPreference) findPreference("key_digital_widget_maximum_clock_font_size");

        // Listen for preference changes
        uppercasePref.setOnPreferenceChangeListener(this);
        // The font-size slider is bound above but not registered here, so changing it does not go
        // through onPreferenceChange.
        shadowPref.setOnPreferenceChangeListener(this);
        secondsPref.setOnPreferenceChangeListener(this);
        hideAmPmPref.setOnPreferenceChangeListener(this);
        backgroundPref.setOnPreferenceChangeListener(this);
        cornerRadiusPref.setOnPreferenceChangeListener(this);
        defaultBackgroundColorPref.setOnPreferenceChangeListener(this);
        customBackgroundColorPref.setOnPreferenceChangeListener(this);
        datePref.setOnPreferenceChangeListener(this);
        topDatePref.setOnPreferenceChangeListener(this);
        defaultDateColorPref.setOnPreferenceChangeListener(this);
        customDateColorPref.setOnPreferenceChangeListener(this);
        nextAlarmPref.setOnPreferenceChangeListener(this);
        nextAlarmTitlePref.setOnPreferenceChangeListener(this);
        defaultNextAlarmColorPref.setOnPreferenceChangeListener(this);
        customNextAlarmColorPref.setOnPreferenceChangeListener(this);
        defaultNextAlarmTitleColorPref.setOnPreferenceChangeListener(this);
        customNextAlarmTitleColorPref.setOnPreferenceChangeListener(this);
        worldCitiesPref.setOnPreferenceChangeListener(this);
        enableCityFlagPref.setOnPreferenceChangeListener(this);
        horizontalPaddingPref.setOnPreferenceChangeListener(this);
        defaultClockColorPref.setOnPreferenceChangeListener(this);
        customClockColorPref.setOnPreferenceChangeListener(this);
        defaultCityClockColorPref.setOnPreferenceChangeListener(this);
        customCityClockColorPref.setOnPreferenceChangeListener(this);
        defaultCityNameColorPref.setOnPreferenceChangeListener(this);
        customCityNameColorPref.setOnPreferenceChangeListener(this);
        defaultCityNoteColorPref.setOnPreferenceChangeListener(this);
        customCityNoteColorPref.setOnPreferenceChangeListener(this);

        WidgetUtils.handleLaunchedFromWidget(this);
        final Activity activity = requireActivity();
        // Starts as cancelled; onResume replaces it with RESULT_OK and the widget id, so the
        // result stays cancelled only if the fragment never reaches onResume.
        activity.setResult(Activity.RESULT_CANCELED);
        // Read the id of the widget being configured, if any
        final Intent launchIntent = activity.getIntent();
        if (launchIntent != null) {
            final Bundle extras = launchIntent.getExtras();
            if (extras != null) {
                // getInt returns the INVALID_APPWIDGET_ID default when the extras lack the key,
                // leaving appWidgetId unchanged in effect.
                appWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
        }

        // Run after appWidgetId and all fields are set, so the enabled states shown first match
        // the stored values.
        updateMaxFontSizeState();
        updatePreferenceStates();
    }

    /**
     * Runs each time the screen comes back to the foreground, so it re-syncs the switches, redraws
     * the widget and recomputes the dependent states, because stored values, selected cities or
     * the 24-hour setting may differ from when the screen was created.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Each default passed to getBoolean applies only when the key has never been stored; for
        // example, a fresh install shows the background and date switches on and the uppercase and
        // shadow switches off.
        uppercasePref.setChecked(prefs.getBoolean("key_digital_widget_display_text_uppercase", false));
        shadowPref.setChecked(prefs.getBoolean("key_digital_widget_display_text_shadow", false));
        secondsPref.setChecked(prefs.getBoolean("key_digital_widget_seconds_displayed", false));
        hideAmPmPref.setChecked(prefs.getBoolean("key_digital_widget_hide_am_pm", false));
        backgroundPref.setChecked(prefs.getBoolean("key_digital_widget_display_background", true));
        cornerRadiusPref.setChecked(prefs.getBoolean("key_digital_widget_customize_background_corner_radius", false));
        datePref.setChecked(prefs.getBoolean("key_digital_widget_display_date", true));
        topDatePref.setChecked(prefs.getBoolean("key_digital_widget_display_top_date", false));
        // The next-alarm switch is read through a helper rather than directly by key like its
        // neighbours.
        nextAlarmPref.setChecked(CompatUtils2.isNextAlarmDisplayed(prefs));
        nextAlarmTitlePref.setChecked(prefs.getBoolean("key_digital_widget_display_next_alarm_title", true));
        worldCitiesPref.setChecked(prefs.getBoolean("key_digital_widget_world_cities_displayed", true));
        horizontalPaddingPref.setChecked(prefs.getBoolean("key_digital_widget_apply_horizontal_padding", true));
        defaultBackgroundColorPref.setChecked(prefs.getBoolean("key_digital_widget_default_background_color", true));
        defaultClockColorPref.setChecked(prefs.getBoolean("key_digital_widget_default_clock_color", true));
        defaultDateColorPref.setChecked(prefs.getBoolean("key_digital_widget_default_date_color", true));
        defaultNextAlarmColorPref.setChecked(prefs.getBoolean("key_digital_widget_default_next_alarm_color", true));
        defaultNextAlarmTitleColorPref.setChecked(prefs.getBoolean("key_digital_widget_default_next_alarm_title_color", true));
        defaultCityClockColorPref.setChecked(prefs.getBoolean("key_digital_widget_default_city_clock_color", true));
        defaultCityNameColorPref.setChecked(prefs.getBoolean("key_digital_widget_default_city_name_color", true));
        defaultCityNoteColorPref.setChecked(prefs.getBoolean("key_digital_widget_default_city_note_color", true));

        // Update the widget
        final Context context = requireContext();
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Redraws the configured widget right away with the settings just read.
        DigitalAppWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId);

        // Return RESULT_OK along with the widget id
        final Activity activity = requireActivity();
        // A widget host expects RESULT_OK with EXTRA_APPWIDGET_ID set to the widget's id before it
        // accepts the configured widget.
        final Intent updateIntent = new Intent();
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        activity.setResult(Activity.RESULT_OK, updateIntent);

        // Repeated here because the selected cities or the system time format can change while the
        // screen is paused.
        updateMaxFontSizeState();
        updatePreferenceStates();
    }

    /**
     * Handles every registered preference. Switches get haptic feedback; colour pickers fall
     * through the switch without it. Every change then schedules a widget update and a refresh.
     * For example, toggling world cities gives feedback, schedules the update, recomputes the
     * font-size slider state and refreshes the screen.
     */
    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        String key = pref.getKey();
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
                // The view from getView can be null if the fragment has no view yet.
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, getView(), hapticFeedbackSetting);
                break;
        }
        // Runs for every key, colour pickers included, so any change reaches the widget.
        WidgetUtils.updateWidgetDelayed(requireContext(), DigitalAppWidgetProvider.class);

        // Enable or disable the max font size preference
        if ("key_digital_widget_world_cities_displayed".equals(key)) {
            updateMaxFontSizeState();
        }

        // Runs after the slider state is recomputed, so the refresh sees its new enabled state and
        // title.
        refreshPreferences();

        View root = getView();
        if (root != null) {
            // post queues the runnable on the UI thread, so it runs after this listener returns
            // and the preference has stored its new value; nothing is queued when the fragment has
            // no view.
            root.post(new NoisyRunnable(this, (byte) 10));
        }

        // Returning true lets the preference store the new value; returning false would reject the
        // change.
        return true;
    }

    /**
     * Disables the font-size slider and swaps its title for an explanatory message when three
     * conditions all hold: the enabled items include "clock", at least one city is selected or old
     * city data exists, and the world-cities switch is checked. For example, with "clock" enabled,
     * two selected cities and the switch on, the slider is disabled; turning the switch off
     * re-enables it with its normal title. The same condition is computed as isWorldCitiesEnabled
     * in isPreferenceEnabled, so the two must be changed together.
     */
    public final void updateMaxFontSizeState() {
        // Disable the max font size preference when world cities are displayed
        final List cities = dataModel.getSelectedCities();
        final boolean hasOldCities = PreferenceUtils.hasOldCities(requireContext(), prefs);
        if (PreferenceUtils.getEnabledItems(prefs).contains("clock")
                && (!cities.isEmpty() || hasOldCities) && worldCitiesPref.isChecked()) {
            maxFontSizePref.setEnabled(false);
            maxFontSizePref.setTitle(R.string.digital_widget_message_summary);
        } else {
            maxFontSizePref.setEnabled(true);
            maxFontSizePref.setTitle(R.string.max_clock_font_size_title);
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.digital_widget);
    }

    /**
     * Recomputed from the live switch states on every call, so an option's answer follows its
     * parent switches. The selected cities and the old-city check are also read on each call,
     * whatever the key. Keys not listed in the switch are always enabled.
     */
    @Override
    public final boolean isPreferenceEnabled(final String key) {
        final boolean isBackgroundEnabled = backgroundPref.isChecked();
        final boolean isDefaultBackgroundColorEnabled = defaultBackgroundColorPref.isChecked();
        final boolean isCornerRadiusEnabled = cornerRadiusPref.isChecked();
        final boolean isDateEnabled = datePref.isChecked();
        // The next-alarm title colours need both the next-alarm switch and the title switch on.
        final boolean isNextAlarmEnabled = nextAlarmPref.isChecked() && nextAlarmTitlePref.isChecked();
        final List cities = dataModel.getSelectedCities();
        final boolean hasOldCities = PreferenceUtils.hasOldCities(requireContext(), prefs);
        final boolean isWorldCitiesEnabled = PreferenceUtils.getEnabledItems(prefs).contains("clock")
                && (!cities.isEmpty() || hasOldCities) && worldCitiesPref.isChecked();

        switch (key) {
            // From Android 12 (S) up, the corner radius depends only on the background switch and
            // the customize switch. Below S it also needs a custom background colour. For example,
            // with the background on, the default colour on and customize on, this returns false
            // below S and true on S or later.
            case "key_digital_widget_background_corner_radius":
                return ViewUtils.isSdkAtLeast(Build.VERSION_CODES.S) ? isBackgroundEnabled
                        && isCornerRadiusEnabled : isBackgroundEnabled && !isDefaultBackgroundColorEnabled
                        && isCornerRadiusEnabled;

            case "key_digital_widget_custom_background_color":
                return isBackgroundEnabled && !isDefaultBackgroundColorEnabled;

            // The customize switch follows the same split: below S it needs a custom background
            // colour, from S up only the background switch.
            case "key_digital_widget_customize_background_corner_radius":
                return ViewUtils.isSdkAtLeast(Build.VERSION_CODES.S) ? isBackgroundEnabled
                        : isBackgroundEnabled && !isDefaultBackgroundColorEnabled;

            case "key_digital_widget_default_background_color":
                return isBackgroundEnabled;

            case "key_digital_widget_custom_clock_color":
                return !defaultClockColorPref.isChecked();

            // AM/PM only appears in 12-hour format, so the option is disabled when the system uses
            // 24-hour time.
            case "key_digital_widget_hide_am_pm":
                return !DateFormat.is24HourFormat(requireContext());

            case "key_digital_widget_default_date_color":
            case "key_digital_widget_display_top_date":
                return isDateEnabled;

            case "key_digital_widget_custom_date_color":
                return isDateEnabled && !defaultDateColorPref.isChecked();

            case "key_digital_widget_default_next_alarm_color":
            case "key_digital_widget_display_next_alarm_title":
                return nextAlarmPref.isChecked();

            case "key_digital_widget_custom_next_alarm_color":
                return nextAlarmPref.isChecked() && !defaultNextAlarmColorPref.isChecked();

            case "key_digital_widget_default_next_alarm_title_color":
                return isNextAlarmEnabled;

            case "key_digital_widget_custom_next_alarm_title_color":
                return isNextAlarmEnabled && !defaultNextAlarmTitleColorPref.isChecked();

            // The world-cities switch stays enabled whether or not it is checked, as long as the
            // clock item is enabled and at least one city is selected or old city data exists.
            case "key_digital_widget_world_cities_displayed":
                return PreferenceUtils.getEnabledItems(prefs).contains("clock")
                        && (!cities.isEmpty() || hasOldCities);

            case "key_digital_widget_enable_city_flag":
            case "key_digital_widget_default_city_clock_color":
            case "key_digital_widget_default_city_name_color":
                return isWorldCitiesEnabled;

            case "key_digital_widget_custom_city_clock_color":
                return isWorldCitiesEnabled && !defaultCityClockColorPref.isChecked();

            case "key_digital_widget_custom_city_name_color":
                return isWorldCitiesEnabled && !defaultCityNameColorPref.isChecked();

            // City-note colours also need the separate city-note setting, which counts as off when
            // never stored.
            case "key_digital_widget_default_city_note_color":
                return isWorldCitiesEnabled && prefs.getBoolean(
                        "key_enable_city_note", false);

            case "key_digital_widget_custom_city_note_color":
                return isWorldCitiesEnabled && prefs.getBoolean(
                        "key_enable_city_note", false)
                        && !defaultCityNoteColorPref.isChecked();

            default:
                return true;
        }
    }
}
