/*
 * Callback given a preference and its new value, returning a boolean result.
 */
package unnamed;

import androidx.preference.Preference;

import java.io.Serializable;

public interface PreferenceChangeListener {
    boolean onPreferenceChange(Preference preference, Serializable newValue);
}
