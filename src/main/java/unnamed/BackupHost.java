package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.best.deskclock.R;

import java.util.Locale;

/**
 * The base of every settings screen: the app's preferences, the general font, and the settings
 * search in the toolbar (SearchMenuCallback kind 2), which also offers About.
 */
public abstract class BackupHost extends PreferenceFragmentCompat {

    public SharedPreferences prefs;

    /** The general font, or null for the default one. */
    public Typeface typeface;

    public int searchIcon = R.drawable.ic_search;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    /** The search field, focused again after the search item expands. */
    public TextView inputView;
    public boolean searchExpanded;
    public String searchQuery = "";
    /** Whether the search field had focus when the menu was last built. */
    public boolean searchHadFocus;
    public boolean isEditFocused;
    /** Set while the search item expands, so that its field takes focus and the keyboard shows. */
    public boolean shouldFocusInput;

    /** The collapsing toolbar; null on screens that have none. */
    public TabbedClockBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        String fontPath = PreferenceUtils.getFontPreference(prefs);
        typeface = fontPath == null ? null : Typeface.createFromFile(fontPath);
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows only the preferences whose title or summary contains the query, ignoring case, and
     * the groups that hold one of them; an empty query shows everything again.
     */
    public void applySearchQuery(String query) {
        searchQuery = query == null ? "" : query;
        filter(getPreferenceScreen(), searchQuery.trim().toLowerCase(Locale.getDefault()));
    }

    private static boolean filter(PreferenceGroup group, String query) {
        boolean anyShown = false;
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            boolean shown;
            if (preference instanceof PreferenceGroup) {
                shown = filter((PreferenceGroup) preference, query) || matches(preference, query);
            } else {
                shown = matches(preference, query);
            }
            preference.setVisible(shown);
            anyShown |= shown;
        }
        return anyShown;
    }

    private static boolean matches(Preference preference, String query) {
        if (query.isEmpty()) {
            return true;
        }
        Locale locale = Locale.getDefault();
        CharSequence title = preference.getTitle();
        CharSequence summary = preference.getSummary();
        return (title != null && title.toString().toLowerCase(locale).contains(query))
                || (summary != null && summary.toString().toLowerCase(locale).contains(query));
    }

    /** Entering search mode keeps the query; leaving it shows every preference again. */
    public void setSearchMode(boolean enabled) {
        searchExpanded = enabled;
        if (!enabled) {
            applySearchQuery("");
        }
    }

    /** Opens another settings screen above this one; Back returns here. */
    public void showFragment(Fragment fragment) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    /** Called when a preference dialog of this screen is shown: the search field lets go of focus. */
    public void handleDialogFragment() {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    /** The extras this screen was opened with, e.g. "launched_from_widget"; null when none. */
    public Bundle extras;

    /** The app's data model, for the selected cities. */
    public final AppModel dataModel = AppModel.INSTANCE;

    /** Whether a switch change gives haptic feedback (key_haptic_feedback, on when never stored). */
    public boolean hapticFeedbackSetting;

    public void setExtras(Bundle extras) {
        this.extras = extras;
        setArguments(extras);
    }

    @Override
    public void onResume() {
        super.onResume();
        hapticFeedbackSetting = prefs.getBoolean("key_haptic_feedback", true);
    }

    /** The screen's title. */
    public String getTitle() {
        return getString(R.string.settings);
    }

    /** Whether the preference with the key can be changed now; every one can unless a screen says otherwise. */
    public boolean isPreferenceEnabled(String key) {
        return true;
    }

    /** Enables each preference of the screen as isPreferenceEnabled says for its key. */
    public void updatePreferenceStates() {
        updateStates(getPreferenceScreen());
    }

    private void updateStates(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference.getKey() != null) {
                preference.setEnabled(isPreferenceEnabled(preference.getKey()));
            }
            if (preference instanceof PreferenceGroup) {
                updateStates((PreferenceGroup) preference);
            }
        }
    }

    /** Sets up the screen's preferences from the stored values: their enabled states. */
    public void setupPreferences() {
        updatePreferenceStates();
    }

    /** Shows the stored values again after a change, e.g. the summaries that show them. */
    public void refreshPreferences() {
        getListView().getAdapter().notifyDataSetChanged();
    }

    /** Whether the preference with the key is shown; every one is unless a screen says otherwise. */
    public boolean shouldShowPreference(String key) {
        return true;
    }

    /** A preference of the screen changed: the enabled states follow the new value. */
    public void notifyPreferenceChanged() {
        updatePreferenceStates();
    }

    /**
     * Keeps the background-image preference in step with what is stored under key: its title
     * says "change" once an image is stored. The launcher and callback are the ones the picker
     * was registered with.
     */
    public void registerBackgroundImagePicker(String key, Preference preference,
            androidx.activity.result.ActivityResultLauncher<android.content.Intent> launcher,
            androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> callback) {
        preference.setTitle(getString(android.text.TextUtils.isEmpty(prefs.getString(key, null))
                ? R.string.background_image_title : R.string.background_image_title_variant));
    }

    /**
     * Opens the system's image picker through launcher; the picked image arrives in the callback
     * that launcher was registered with. The stored path, key and the two flags describe the
     * current image (the alarm display screen passes false for both flags).
     */
    public void launchBackgroundImagePicker(Preference preference,
            androidx.activity.result.ActivityResultLauncher<android.content.Intent> launcher,
            String path, String key, boolean forTimer, boolean forScreensaver,
            androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> callback) {
        launcher.launch(new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    /** The settings screen's toolbar gets the search item and About (SearchMenuCallback kind 2) while it is shown. */
    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().addMenuProvider(new SearchMenuCallback(this, (byte) 2), getViewLifecycleOwner(),
                androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    /**
     * Opens the app's own dialog of a colour, list or multi-select preference of this screen; the
     * dialog finds its preference again from its target (this screen) and "arg_pref_key".
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        final androidx.fragment.app.DialogFragment dialog;
        if (preference instanceof com.best.deskclock.settings.custompreference.ColorPickerPreference) {
            dialog = new ColorPickerDialogFragment();
        } else if (preference instanceof androidx.preference.ListPreference) {
            dialog = new SelectionDialog();
        } else if (preference instanceof androidx.preference.MultiSelectListPreference) {
            dialog = new MultiSelectDialogFragment();
        } else {
            super.onDisplayPreferenceDialog(preference);
            return;
        }
        final Bundle args = new Bundle();
        args.putString("arg_pref_key", preference.getKey());
        dialog.setArguments(args);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), preference.getKey());
    }
}
