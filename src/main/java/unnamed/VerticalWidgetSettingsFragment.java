/*
 * Lets the user configure the vertical widget through preferences stored in the inherited prefs.
 * onCreate inflates the preference XML, caches each preference, registers this fragment as their
 * change listener, reads the widget id from the launching intent and sets a cancelled result.
 * onResume copies stored values into the switches, redraws that widget and switches the result to
 * RESULT_OK. Each user change gives haptic feedback for switches, schedules a delayed update for
 * VerticalAppWidgetProvider and refreshes the preferences, while isPreferenceEnabled decides which
 * dependent entries can be used from the current switch states.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.R;
import com.best.deskclock.settings.custompreference.ColorPickerPreference;
import com.best.deskclock.widgets.VerticalAppWidgetProvider;

import java.io.Serializable;

/**
 * Implements OnPreferenceChangeListener itself, so the single onPreferenceChange method receives
 * changes from all seventeen preferences registered in onCreate.
 */
public class VerticalWidgetSettingsFragment extends BackupHost implements Preference.OnPreferenceChangeListener {

    public SwitchPreferenceCompat displayTextUppercasePref;
    public SwitchPreferenceCompat displayTextShadowPref;
    public SwitchPreferenceCompat displayBackgroundPref;
    public SwitchPreferenceCompat customizeCornerRadiusPref;
    public SwitchPreferenceCompat displayDatePref;
    public SwitchPreferenceCompat displayNextAlarmPref;
    public SwitchPreferenceCompat applyHorizontalPaddingPref;
    public SwitchPreferenceCompat defaultBackgroundColorPref;
    public ColorPickerPreference customBackgroundColorPref;
    public SwitchPreferenceCompat defaultHoursColorPref;
    public ColorPickerPreference customHoursColorPref;
    public SwitchPreferenceCompat defaultMinutesColorPref;
    public ColorPickerPreference customMinutesColorPref;
    public SwitchPreferenceCompat defaultDateColorPref;
    public ColorPickerPreference customDateColorPref;
    public SwitchPreferenceCompat defaultNextAlarmColorPref;
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries EXTRA_APPWIDGET_ID; onResume
     * passes it both to the widget redraw and back in the result intent.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /** The preferences are loaded in onCreate, from the screen's XML. */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * Order matters: the XML must be inflated before the findPreference lookups, and those must
     * finish before listeners are attached to the returned objects.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        addPreferencesFromResource(R.xml.settings_customize_vertical_widget);

        // Find the preferences
        displayTextUppercasePref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_display_text_uppercase");
        // Each lookup is cast to the expected class, so a key mapped to a different preference
        // type in the XML throws ClassCastException, and a key absent from it yields null, which
        // fails at the listener registration below.
        displayTextShadowPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_display_text_shadow");
        displayBackgroundPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_display_background");
        customizeCornerRadiusPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_customize_background_corner_radius");
        displayDatePref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_display_date");
        displayNextAlarmPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_display_next_alarm");
        applyHorizontalPaddingPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_apply_horizontal_padding");
        defaultBackgroundColorPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_default_background_color");
        customBackgroundColorPref = (ColorPickerPreference) findPreference("key_vertical_widget_custom_background_color");
        defaultHoursColorPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_default_hours_color");
        customHoursColorPref = (ColorPickerPreference) findPreference("key_vertical_widget_custom_hours_color");
        defaultMinutesColorPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_default_minutes_color");
        customMinutesColorPref = (ColorPickerPreference) findPreference("key_vertical_widget_custom_minutes_color");
        defaultDateColorPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_default_date_color");
        customDateColorPref = (ColorPickerPreference) findPreference("key_vertical_widget_custom_date_color");
        defaultNextAlarmColorPref = (SwitchPreferenceCompat) findPreference("key_vertical_widget_default_next_alarm_color");
        // Needed only for its listener here; isPreferenceEnabled reads the next-alarm colour state
        // through defaultNextAlarmColorPref instead.
        ColorPickerPreference customNextAlarmColorPref = (ColorPickerPreference) findPreference("key_vertical_widget_custom_next_alarm_color");

        // Set the change listeners
        displayTextUppercasePref.setOnPreferenceChangeListener(this);
        displayTextShadowPref.setOnPreferenceChangeListener(this);
        displayBackgroundPref.setOnPreferenceChangeListener(this);
        customizeCornerRadiusPref.setOnPreferenceChangeListener(this);
        displayDatePref.setOnPreferenceChangeListener(this);
        displayNextAlarmPref.setOnPreferenceChangeListener(this);
        applyHorizontalPaddingPref.setOnPreferenceChangeListener(this);
        defaultBackgroundColorPref.setOnPreferenceChangeListener(this);
        customBackgroundColorPref.setOnPreferenceChangeListener(this);
        defaultHoursColorPref.setOnPreferenceChangeListener(this);
        customHoursColorPref.setOnPreferenceChangeListener(this);
        defaultMinutesColorPref.setOnPreferenceChangeListener(this);
        customMinutesColorPref.setOnPreferenceChangeListener(this);
        defaultDateColorPref.setOnPreferenceChangeListener(this);
        customDateColorPref.setOnPreferenceChangeListener(this);
        defaultNextAlarmColorPref.setOnPreferenceChangeListener(this);
        customNextAlarmColorPref.setOnPreferenceChangeListener(this);

        // Determine the widget id of the widget being configured
        WidgetUtils.handleLaunchedFromWidget(this);
        // Sets the result to cancelled first, so leaving before onResume replaces it with
        // RESULT_OK reports an unconfigured widget to the host.
        requireActivity().setResult(Activity.RESULT_CANCELED);
        final Intent intent = requireActivity().getIntent();
        // Both the intent and its extras are null-checked; if either is missing, or the extra is
        // absent, appWidgetId keeps its invalid default.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
        }

        // Setup the preferences
        setupPreferences();
    }

    /**
     * Runs on every return to the screen, so the switches are re-read from storage each time
     * instead of keeping their last on-screen state.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Get the shared preferences
        final boolean uppercase = prefs.getBoolean("key_vertical_widget_display_text_uppercase",false);
        // The second argument applies only when the key was never stored: uppercase text, text
        // shadow and custom corner radius default to off, every other switch here defaults to on.
        final boolean textShadow = prefs.getBoolean("key_vertical_widget_display_text_shadow",false);
        final boolean background = prefs.getBoolean("key_vertical_widget_display_background",true);
        final boolean customizeCornerRadius = prefs.getBoolean("key_vertical_widget_customize_background_corner_radius",false);
        final boolean displayDate = prefs.getBoolean("key_vertical_widget_display_date",true);
        final boolean displayNextAlarm = prefs.getBoolean("key_vertical_widget_display_next_alarm",true);
        final boolean applyHorizontalPadding = prefs.getBoolean("key_vertical_widget_apply_horizontal_padding",true);
        final boolean defaultBackgroundColor = prefs.getBoolean("key_vertical_widget_default_background_color",true);
        final boolean defaultHoursColor = prefs.getBoolean("key_vertical_widget_default_hours_color",true);
        final boolean defaultMinutesColor = prefs.getBoolean("key_vertical_widget_default_minutes_color",true);
        final boolean defaultDateColor = prefs.getBoolean("key_vertical_widget_default_date_color",true);
        final boolean defaultNextAlarmColor = prefs.getBoolean("key_vertical_widget_default_next_alarm_color",true);

        // Assign the values to the views
        displayTextUppercasePref.setChecked(uppercase);
        // Only the switches are synced in this method; the colour pickers are left as they are.
        displayTextShadowPref.setChecked(textShadow);
        displayBackgroundPref.setChecked(background);
        customizeCornerRadiusPref.setChecked(customizeCornerRadius);
        displayDatePref.setChecked(displayDate);
        displayNextAlarmPref.setChecked(displayNextAlarm);
        applyHorizontalPaddingPref.setChecked(applyHorizontalPadding);
        defaultBackgroundColorPref.setChecked(defaultBackgroundColor);
        defaultHoursColorPref.setChecked(defaultHoursColor);
        defaultMinutesColorPref.setChecked(defaultMinutesColor);
        defaultDateColorPref.setChecked(defaultDateColor);
        defaultNextAlarmColorPref.setChecked(defaultNextAlarmColor);

        // Notify the widget that its views should be updated
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(requireContext());
        // Redraws only the widget whose id was read in onCreate.
        VerticalAppWidgetProvider.updateAppWidget(requireContext(), appWidgetManager, appWidgetId);

        // Preload the RESULT_OK result
        Intent resultValue = new Intent();
        // The widget host expects the configured widget's id in the RESULT_OK data; once set here,
        // leaving the screen confirms the widget instead of cancelling it.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        requireActivity().setResult(Activity.RESULT_OK, resultValue);

        // Setup the preferences
        setupPreferences();
    }

    /**
     * The preference framework calls this before the new value is stored; the final return true
     * lets it save newValue, which this method never reads itself.
     */
    @Override
    public boolean onPreferenceChange(final Preference preference, Object newValue) {
        // Only the twelve switch keys listed give haptic feedback; the five colour picker keys,
        // like any other key, match no case and go straight to the widget update. Toggling the
        // date switch vibrates, picking a custom hours colour does not.
        switch (preference.getKey()) {
            case "key_vertical_widget_display_text_uppercase":
            case "key_vertical_widget_display_text_shadow":
            case "key_vertical_widget_display_background":
            case "key_vertical_widget_customize_background_corner_radius":
            case "key_vertical_widget_display_date":
            case "key_vertical_widget_display_next_alarm":
            case "key_vertical_widget_apply_horizontal_padding":
            case "key_vertical_widget_default_background_color":
            case "key_vertical_widget_default_hours_color":
            case "key_vertical_widget_default_minutes_color":
            case "key_vertical_widget_default_date_color":
            case "key_vertical_widget_default_next_alarm_color":
                // This case group is the last in the switch, so it needs no break.
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, getView(), hapticFeedbackSetting);
        }

        // Now update the widget itself
        WidgetUtils.updateWidgetDelayed(requireContext(), VerticalAppWidgetProvider.class);

        // Apply the new settings
        refreshPreferences();

        // Post a runnable on the fragment's view
        View view = getView();
        if (view != null) {
            // The runnable is queued to run after the current change has been handled. Nothing is
            // posted while getView() is null.
            view.post(new NoisyRunnable(this, (byte) 12));
        }

        // Persist the user's choice
        return true;
    }

    @Override
    public String getTitle() {
        return getString(R.string.vertical_widget);
    }

    // Returns whether the preference with the given key is enabled
    @Override
    public boolean isPreferenceEnabled(String key) {
        // All inputs come from the switches' current checked state rather than from prefs, so the
        // result follows what the screen shows.
        boolean displayBackground = displayBackgroundPref.isChecked();
        boolean defaultBackgroundColor = defaultBackgroundColorPref.isChecked();
        boolean customizeCornerRadius = customizeCornerRadiusPref.isChecked();
        boolean displayDate = displayDatePref.isChecked();
        boolean displayNextAlarm = displayNextAlarmPref.isChecked();

        // Any key without a case here falls through to the final return and is always enabled.
        switch (key) {
            case "key_vertical_widget_custom_background_color" -> {
                // Example: background shown and default colour off gives true; hiding the
                // background disables the picker whatever the colour switch says.
                return displayBackground && !defaultBackgroundColor;
            }
            case "key_vertical_widget_custom_hours_color" -> {
                return !defaultHoursColorPref.isChecked();
            }
            case "key_vertical_widget_custom_minutes_color" -> {
                return !defaultMinutesColorPref.isChecked();
            }
            // The date and next-alarm colour entries depend on their display switch, and their
            // custom pickers also need the matching default-colour switch off.
            case "key_vertical_widget_default_date_color" -> {
                return displayDate;
            }
            case "key_vertical_widget_custom_date_color" -> {
                return displayDate && !defaultDateColorPref.isChecked();
            }
            case "key_vertical_widget_default_next_alarm_color" -> {
                return displayNextAlarm;
            }
            case "key_vertical_widget_custom_next_alarm_color" -> {
                return displayNextAlarm && !defaultNextAlarmColorPref.isChecked();
            }
            case "key_vertical_widget_customize_background_corner_radius" -> {
                // When ViewUtils.isSdkAtLeast reports a platform below S (API 31), customising the
                // corner radius also needs a custom background colour; from S on, showing the
                // background is enough.
                if (!ViewUtils.isSdkAtLeast(Build.VERSION_CODES.S)) {
                    return displayBackground && !defaultBackgroundColor;
                }
                return displayBackground;
            }
            case "key_vertical_widget_default_background_color" -> {
                return displayBackground;
            }
            case "key_vertical_widget_background_corner_radius" -> {
                // Same platform split as above, plus the customise switch itself. Trace: on API 30
                // with background on, default colour on and customise on, the else branch gives
                // true && false && true, so the radius entry is disabled; on API 31 the first
                // branch gives true.
                if (ViewUtils.isSdkAtLeast(Build.VERSION_CODES.S)) {
                    return displayBackground && customizeCornerRadius;
                } else {
                    return displayBackground && !defaultBackgroundColor && customizeCornerRadius;
                }
            }
        }

        return true;
    }
}
