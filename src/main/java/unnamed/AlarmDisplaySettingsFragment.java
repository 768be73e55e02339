/*
 * Builds the alarm display settings screen and keeps it consistent as values change. onCreate
 * inflates the XML and binds each preference by key. It then sets list summaries and theme-based
 * color defaults, wires this fragment as listener, queues the background image work and runs the
 * first visibility pass. shouldShowPreference decides from the stored values which keys are
 * visible, and updateVisibility applies that to the whole preference tree; the pass runs again in
 * onResume. Clicks open the image picker through pickImageLauncher or start a preview at the
 * current time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.R;
import com.best.deskclock.settings.AlarmDisplayPreviewActivity;
import com.best.deskclock.settings.custompreference.ColorPickerPreference;
import com.best.deskclock.settings.custompreference.CustomSliderPreference;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Serves as the change listener of the list and switch preferences and the click listener of the
 * image and preview entries; the color pickers and the blur slider get neither from this class.
 */
public class AlarmDisplaySettingsFragment extends BackupHost
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    public AlarmController settingsHelper;

    /**
     * Each field below is bound in onCreate by key from settings_alarm_display. If the XML
     * declares a different type, the cast throws ClassCastException. An absent key leaves null,
     * which the first setSummary or listener call then dereferences.
     */
    public ListPreference clockStylePref;
    public ListPreference dialPref;
    public ListPreference dialMaterialPref;
    public SwitchPreferenceCompat secondHandSwitch;
    public ListPreference secondHandPref;
    public SwitchPreferenceCompat swipeActionSwitch;
    public SwitchPreferenceCompat snoozeSelectorSwitch;
    public ColorPickerPreference backgroundColorPref;
    public ColorPickerPreference secondHandColorPref;
    public ColorPickerPreference alarmButtonColorPref;
    public ColorPickerPreference snoozeButtonColorPref;
    public ColorPickerPreference dismissButtonColorPref;
    public SwitchPreferenceCompat textShadowSwitch;
    public SwitchPreferenceCompat actionMessageSwitch;
    public SwitchPreferenceCompat titleSingleLineSwitch;
    public SwitchPreferenceCompat ringtoneTitleSwitch;
    public Preference backgroundImagePref;
    public CustomSliderPreference blurIntensityPref;
    public Preference previewPref;

    /**
     * Taken from the first three entries of clock_style_values in onCreate; shouldShowPreference
     * compares the stored style to them with equals, so their order in that array fixes which
     * value each field holds.
     */
    public String dialClockStyle;
    public String materialClockStyle;
    public String digitalClockStyle;

    /**
     * Consulted by shouldShowPreference only while no background image path is stored; while it is
     * false, the blur slider is hidden in that case.
     */
    public boolean blurIntensityVisible = false;

    /**
     * Built once per fragment instance and used both when registering the picker in onResume and when the
     * background image preference is clicked.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new BackgroundPickCallback(this)
    );

    /**
     * When ViewUtils.isSdkAtLeast accepts Build.VERSION_CODES.S (API 31) and the stored alarm
     * background image is null or empty, hands a TaskRunnable built with this fragment, the
     * application context and code 3 to BackgroundExecutor.executor; otherwise it does nothing.
     */
    public final void prepareBackgroundImage() {
        if (ViewUtils.isSdkAtLeast(Build.VERSION_CODES.S) &&
                TextUtils.isEmpty(PreferenceUtils.getAlarmBackgroundImage(prefs))) {
            // requireContext runs here, on the calling thread, because it throws
            // IllegalStateException when the fragment is not attached.
            final Context context = requireContext().getApplicationContext();
            BackgroundExecutor.executor.execute(
                    new TaskRunnable(
                            this,
                            context,
                            (byte) 3
                    )
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the preferences are looked up and set to null again in onDestroy.
        settingsHelper = new AlarmController(
                requireContext(), prefs, null);

        // The screen is inflated here instead of in onCreatePreferences, which stays empty, and
        // every findPreference below depends on this call having run.
        addPreferencesFromResource(R.xml.settings_alarm_display);

        clockStylePref = (ListPreference) findPreference("key_alarm_clock_style");
        dialPref = (ListPreference) findPreference("key_alarm_clock_dial");
        dialMaterialPref = (ListPreference) findPreference("key_alarm_clock_dial_material");
        secondHandSwitch = (SwitchPreferenceCompat) findPreference("key_display_alarm_second_hand");
        secondHandPref = (ListPreference) findPreference("key_alarm_clock_second_hand");
        swipeActionSwitch = (SwitchPreferenceCompat) findPreference("key_swipe_action");
        snoozeSelectorSwitch = (SwitchPreferenceCompat) findPreference("key_display_snooze_selector");
        backgroundColorPref = (ColorPickerPreference) findPreference("key_alarm_background_color");
        secondHandColorPref = (ColorPickerPreference) findPreference("key_alarm_second_hand_color");
        alarmButtonColorPref = (ColorPickerPreference) findPreference("key_alarm_button_color");
        snoozeButtonColorPref = (ColorPickerPreference) findPreference("key_snooze_button_color");
        dismissButtonColorPref = (ColorPickerPreference) findPreference("key_dismiss_button_color");
        textShadowSwitch = (SwitchPreferenceCompat) findPreference("key_alarm_display_text_shadow");
        actionMessageSwitch =
                (SwitchPreferenceCompat) findPreference("key_display_alarm_action_message");
        titleSingleLineSwitch =
                (SwitchPreferenceCompat) findPreference("key_display_alarm_title_on_single_line");
        ringtoneTitleSwitch =
                (SwitchPreferenceCompat) findPreference("key_display_ringtone_title");
        backgroundImagePref = findPreference("key_alarm_background_image");
        blurIntensityPref = (CustomSliderPreference) findPreference("key_alarm_blur_intensity");
        previewPref = findPreference("key_alarm_preview");

        // The array must hold at least three values; with fewer, the read at index 2 throws
        // ArrayIndexOutOfBoundsException.
        String[] clockStyle = getResources().getStringArray(R.array.clock_style_values);
        dialClockStyle = clockStyle[0];
        materialClockStyle = clockStyle[1];
        digitalClockStyle = clockStyle[2];

        // Shows the readable entry of the stored value at start; after that, onPreferenceChange
        // rewrites the summary, since nothing else here updates it.
        clockStylePref.setSummary(clockStylePref.getEntry());
        clockStylePref.setOnPreferenceChangeListener(this);

        dialPref.setSummary(dialPref.getEntry());
        dialPref.setOnPreferenceChangeListener(this);

        dialMaterialPref.setSummary(dialMaterialPref.getEntry());
        dialMaterialPref.setOnPreferenceChangeListener(this);

        // Initialize background color with theme color.
        final String themeValue = AlarmUtils.getThemeValue(requireContext(),
                PreferenceUtils.getThemeSetting(prefs), PreferenceUtils.getNightModeSetting(prefs),
                PreferenceUtils.getAccentColorSetting(prefs));
        // The picker gets this color both as its preference default and in its own defaultColor
        // field, keeping the two in step.
        final int bgTheme = AlarmUtils.getThemeBackgroundColor(requireContext(), themeValue);
        backgroundColorPref.setDefaultValue(bgTheme);
        backgroundColorPref.defaultColor = bgTheme;

        secondHandSwitch.setOnPreferenceChangeListener(this);

        secondHandPref.setSummary(secondHandPref.getEntry());
        secondHandPref.setOnPreferenceChangeListener(this);

        swipeActionSwitch.setOnPreferenceChangeListener(this);

        snoozeSelectorSwitch.setOnPreferenceChangeListener(this);

        // Initialize color preferences with theme color.
        final Integer themeColor =
                ViewUtils.resolveThemeColor(requireContext(), R.attr.colorPrimaryInverse);
        // resolveThemeColor may return null, and then all four pickers below default to
        // Color.BLACK instead.
        final int pickerColorDefault = themeColor != null ? themeColor : Color.BLACK;
        secondHandColorPref.setDefaultValue(pickerColorDefault);
        secondHandColorPref.defaultColor = pickerColorDefault;
        alarmButtonColorPref.setDefaultValue(pickerColorDefault);
        alarmButtonColorPref.defaultColor = pickerColorDefault;
        snoozeButtonColorPref.setDefaultValue(pickerColorDefault);
        snoozeButtonColorPref.defaultColor = pickerColorDefault;
        dismissButtonColorPref.setDefaultValue(pickerColorDefault);
        dismissButtonColorPref.defaultColor = pickerColorDefault;

        textShadowSwitch.setOnPreferenceChangeListener(this);

        actionMessageSwitch.setOnPreferenceChangeListener(this);

        titleSingleLineSwitch.setOnPreferenceChangeListener(this);

        ringtoneTitleSwitch.setOnPreferenceChangeListener(this);

        // Null or empty selects the plain title, as
        // prepareBackgroundImage and the blur check treat empty as no image.
        String backgroundImage = PreferenceUtils.getAlarmBackgroundImage(prefs);
        if (TextUtils.isEmpty(backgroundImage)) {
            backgroundImagePref.setTitle(getString(R.string.background_image_title));
        }
        else backgroundImagePref.setTitle(getString(R.string.background_image_title_variant));
        backgroundImagePref.setOnPreferenceClickListener(this);

        previewPref.setOnPreferenceClickListener(this);

        // The queued task runs on another thread, so refreshPreferences below does not wait for
        // it.
        prepareBackgroundImage();
        // Runs last because shouldShowPreference reads clockStylePref and the three style strings,
        // all set above.
        refreshPreferences();
    }

    @Override
    public void onDestroy() {
        settingsHelper = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh callback is passed each time onResume runs. Visibility is then recomputed so it matches
        // values changed while the screen was away.
        registerBackgroundImagePicker("key_alarm_background_image",
                backgroundImagePref, pickImageLauncher, new BackgroundPickCallback(this));

        refreshPreferences();
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        // Every preference wired to this listener was found by key, so getKey is non-null here; a
        // null key would make this String switch throw NullPointerException.
        switch (pref.getKey()) {
            case "key_alarm_clock_style" -> {
                // The new value's index in the entry values selects the matching element of the entries.
                int index = clockStylePref.findIndexOfValue((String) newValue);
                // findIndexOfValue gives -1 for a value absent from the entry values, and this
                // array read then throws ArrayIndexOutOfBoundsException.
                clockStylePref.setSummary(clockStylePref.getEntries()[index]);
            }
            // These three share one branch by casting the incoming pref, where the clock style
            // case uses its field; a value not in the list fails the same way.
            case "key_alarm_clock_dial",
                    "key_alarm_clock_dial_material",
                    "key_alarm_clock_second_hand" -> {
                ListPreference listPreference = (ListPreference) pref;
                int index = listPreference.findIndexOfValue((String) newValue);
                listPreference.setSummary(listPreference.getEntries()[index]);
            }
            // The toggles only trigger feedback here; several of their stored values are read
            // later by shouldShowPreference.
            case "key_display_ringtone_title",
                    "key_alarm_display_text_shadow",
                    "key_display_snooze_selector",
                    "key_display_alarm_action_message",
                    "key_display_alarm_title_on_single_line",
                    "key_swipe_action",
                    "key_display_alarm_second_hand" -> {
                // Vibrate device as haptic feedback to the user.
                ClockUtils.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY, getView(), hapticFeedbackSetting);
            }
        }

        // Runs for every key, including ones without a case above, before any work is posted.
        notifyPreferenceChanged();

        // getView() can be null when no view exists. The work is posted rather than run inline, so it runs
        // after this listener returns true and the new value has been stored.
        View view = getView();
        if (view != null) {
            view.post(new NoisyRunnable(this, (byte) 1));
        }

        // Always true, so this listener never rejects a new value.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        switch (pref.getKey()) {
            // The stored path, which may be null or empty, goes to the picker together with this
            // key and a new BackgroundPickCallback, just as onResume builds one per call.
            case "key_alarm_background_image" -> {
                final String backgroundImagePath = PreferenceUtils.getAlarmBackgroundImage(prefs);
                launchBackgroundImagePicker(backgroundImagePref,
                        pickImageLauncher, backgroundImagePath, "key_alarm_background_image",
                        false, false, new BackgroundPickCallback(this));
            }
            case "key_alarm_preview" -> {
                final Intent previewIntent = new Intent(requireContext(),
                        AlarmDisplayPreviewActivity.class);

                // One Calendar snapshot feeds both extras, so hour and minute describe the same
                // moment; HOUR_OF_DAY runs 0 to 23, e.g. 2:05 PM gives 14 and 5.
                final Calendar currentTime = Calendar.getInstance();
                previewIntent.putExtra("extra_preview_hour", currentTime.get(Calendar.HOUR_OF_DAY));
                previewIntent.putExtra("extra_preview_minute", currentTime.get(Calendar.MINUTE));

                // The stored launch setting is passed through, leaving AlarmUtils.launchActivity
                // to decide how the preview starts.
                AlarmUtils.launchActivity(requireContext(), previewIntent,
                        PreferenceUtils.getActivityLaunchSetting(prefs));
            }
        }

        // Reports every click as handled, including keys without a case.
        return true;
    }

    @Override
    public String getTitle() {
        return getString(R.string.display_settings_title);
    }

    /**
     * Returns whether the {@link Preference} with the given key should be shown.
     */
    @Override
    public boolean shouldShowPreference(String key) {
        // Each flag compares the value with one of the three styles read in onCreate.
        final boolean showDial = clockStylePref.getValue().equals(dialClockStyle);
        final boolean showMaterialDial = clockStylePref.getValue().equals(materialClockStyle);
        final boolean showDigitalClock = clockStylePref.getValue().equals(digitalClockStyle);
        // The second-hand options need both the dial style and the switch, which counts as on when
        // unset; e.g. the material style hides them even with the switch on.
        final boolean showSecondHand = showDial && prefs.getBoolean(
                "key_display_alarm_second_hand", true);
        // Unset keys fall back to these defaults: swipe action on, snooze selector and text shadow
        // off.
        final boolean showSlideZone = prefs.getBoolean("key_swipe_action", true);
        final boolean showSnoozeSelector = prefs.getBoolean("key_display_snooze_selector", false);
        final boolean showTextShadow = prefs.getBoolean("key_alarm_display_text_shadow", false);
        // Needs AlarmUtils.isNightMode to be true for the current resources and a dark mode
        // setting equal to "1"; if either fails, the ordinary background color shows and the
        // AMOLED color hides.
        final boolean showAmoledDarkMode = AlarmUtils.isNightMode(getResources()) &&
                PreferenceUtils.getDarkMode(prefs).equals("1");

        return switch (key) {
            case "key_alarm_digital_clock_font_size" -> showDigitalClock;
            case "key_alarm_clock_dial" -> showDial;
            case "key_alarm_clock_dial_material" -> showMaterialDial;
            // Shown for dial and material styles alike, and also for a stored style that matches
            // none of the three strings.
            case "key_display_alarm_second_hand", "key_alarm_analog_clock_size" ->
                    !showDigitalClock;
            case "key_alarm_clock_second_hand", "key_alarm_second_hand_color" -> showSecondHand;
            // Exactly one button color group shows: swipe action on gives the alarm button and
            // slide zone colors, off gives the snooze and dismiss colors.
            case "key_snooze_button_color", "key_dismiss_button_color" -> !showSlideZone;
            case "key_alarm_button_color", "key_slide_zone_color" -> showSlideZone;
            case "key_snooze_selector_text_color", "key_snooze_minus_symbol_color",
                    "key_snooze_minus_button_color", "key_snooze_plus_symbol_color",
                    "key_snooze_plus_button_color", "key_snooze_zone_color" -> showSnoozeSelector;
            // Unlike the flags above, read inline; the ringtone title counts as off when unset.
            case "key_ringtone_title_color" -> prefs.getBoolean("key_display_ringtone_title", false);
            case "key_alarm_background_color" -> !showAmoledDarkMode;
            case "key_alarm_background_amoled_color" -> showAmoledDarkMode;
            case "key_alarm_shadow_color", "key_alarm_shadow_offset" -> showTextShadow;
            // Shown for every style except material, including a stored style matching none of the
            // three.
            case "key_alarm_clock_color" -> !showMaterialDial;
            // When isSdkAtLeast rejects S the slider never shows. When it accepts S, the slider
            // shows whenever an image path is stored and otherwise follows blurIntensityVisible.
            case "key_alarm_blur_intensity" ->
                    ViewUtils.isSdkAtLeast(Build.VERSION_CODES.S) &&
                            (TextUtils.isEmpty(PreferenceUtils.getAlarmBackgroundImage(prefs)) ?
                                    blurIntensityVisible : true);
            // Any key not listed stays visible.
            default -> true;
        };
    }

    /** The preferences are loaded in onCreate, from the screen's XML. */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /** Shows each preference of the screen as shouldShowPreference says for its key. */
    @Override
    public void refreshPreferences() {
        updateVisibility(getPreferenceScreen());
    }

    /**
     * Walks the tree depth first. A keyless preference keeps its visibility unchanged, yet a group
     * is still descended even when it is keyless or has just been hidden.
     */
    private void updateVisibility(androidx.preference.PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference.getKey() != null) {
                preference.setVisible(shouldShowPreference(preference.getKey()));
            }
            if (preference instanceof androidx.preference.PreferenceGroup) {
                updateVisibility((androidx.preference.PreferenceGroup) preference);
            }
        }
    }
}
