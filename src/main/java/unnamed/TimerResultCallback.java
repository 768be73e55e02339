/*
 * Handles three kinds of result for a settings fragment, with kind choosing the branch. onCommand
 * writes a dialog's returned value into the matching preference. For the vibration pattern,
 * crescendo and auto-silence kinds, it also copies the value into every timer unless the stored
 * key set already holds the timer-level key. onActivityResult takes a picked font document, keeps
 * read permission on it and hands loading to a FontLoadTask. onResult attaches a dismiss listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.best.deskclock.settings.custompreference.AutoSilenceDurationPreference;
import com.best.deskclock.settings.custompreference.TimerButtonValuePreference;
import com.best.deskclock.settings.custompreference.VibrationPatternPreference;
import com.best.deskclock.settings.custompreference.VolumeCrescendoDurationPreference;

import java.util.ArrayList;

public final class TimerResultCallback implements Callback, ActivityResultCallback, PlaybackCommandListener {
    /**
     * Chooses the branch in onCommand and onResult; onActivityResult ignores it. Kind 5 is the
     * vibration pattern, 4 is crescendo, 3 is auto-silence, and any other value is a timer button
     * value.
     */
    public final byte kind;
    public final CustomFontSettingsFragment host;

    public TimerResultCallback(final CustomFontSettingsFragment host, final byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onCommand(final String key, final Bundle result) {
        switch (kind) {
            case 5: {
                final String prefKey = result.getString("result_pref_key");
                final String pattern = result.getString("result_pattern_key");
                // Both strings are required; if either is missing, nothing changes.
                if (prefKey == null || pattern == null) {
                    break;
                }
                VibrationPatternPreference pref = (VibrationPatternPreference) host.findPreference(prefKey);
                if (pref != null) {
                    pref.setPattern(pattern);
                    pref.notifyChanged();
                    // Timers are updated only while the key set lacks timer_vibration_pattern.
                    // Each call copies every other field of the item, so only the pattern changes.
                    if (!PreferencesHelper.getKeySet(host.prefs).contains("timer_vibration_pattern")) {
                        final ArrayList items = (ArrayList) host.timers.getItems();
                        final int size = items.size();
                        for (int i = 0; i < size; i++) {
                            final TimerItem2 item = (TimerItem2) items.get(i);
                            host.timers.updateTimer(item, item.id, item.label, item.length, item.remaining, item.autoSilenceDuration, item.crescendoDuration, item.snoozeDuration, pattern, item.state, item.ringtone, item.vibrate);
                        }
                    }
                }
                break;
            }
            case 4: {
                final String prefKey = result.getString("volume_crescendo_duration_result_pref_key");
                // Bundle.getInt returns 0 for a missing key, so an absent value applies a duration
                // of 0 to the preference and the timers.
                final int duration = result.getInt("volume_crescendo_duration_value");
                if (prefKey != null) {
                    VolumeCrescendoDurationPreference pref = (VolumeCrescendoDurationPreference) host.findPreference(prefKey);
                    if (pref != null) {
                        pref.setValue(duration);
                        pref.notifyChanged();
                        // The crescendo duration reaches all timers under the same rule as the
                        // pattern, keyed on timer_crescendo_duration.
                        if (!PreferencesHelper.getKeySet(host.prefs).contains("timer_crescendo_duration")) {
                            final ArrayList items = (ArrayList) host.timers.getItems();
                            final int size = items.size();
                            for (int i = 0; i < size; i++) {
                                final TimerItem2 item = (TimerItem2) items.get(i);
                                host.timers.updateTimer(item, item.id, item.label, item.length, item.remaining, item.autoSilenceDuration, duration, item.snoozeDuration, item.vibrationPattern, item.state, item.ringtone, item.vibrate);
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                final String prefKey = result.getString("auto_silence_duration_result_pref_key");
                final int duration = result.getInt("auto_silence_duration_value");
                if (prefKey != null) {
                    AutoSilenceDurationPreference pref = (AutoSilenceDurationPreference) host.findPreference(prefKey);
                    if (pref != null) {
                        pref.setValue(duration);
                        pref.notifyChanged();
                        // The auto-silence duration reaches all timers only while
                        // timer_auto_silence is absent from the key set.
                        if (!PreferencesHelper.getKeySet(host.prefs).contains("timer_auto_silence")) {
                            final ArrayList items = (ArrayList) host.timers.getItems();
                            final int size = items.size();
                            for (int i = 0; i < size; i++) {
                                final TimerItem2 item = (TimerItem2) items.get(i);
                                host.timers.updateTimer(item, item.id, item.label, item.length, item.remaining, duration, item.crescendoDuration, item.snoozeDuration, item.vibrationPattern, item.state, item.ringtone, item.vibrate);
                            }
                        }
                    }
                }
                break;
            }
            // Covers every kind other than 3, 4 and 5. Only the preference is set, and no timer is
            // touched.
            default: {
                final String prefKey = result.getString("result_pref_key");
                final int value = result.getInt("time_button_value");
                if (prefKey != null) {
                    TimerButtonValuePreference pref = (TimerButtonValuePreference) host.findPreference(prefKey);
                    if (pref != null) {
                        pref.setValue(value);
                        pref.notifyChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(final Object resultCode) {
        final ActivityResult result = (ActivityResult) resultCode;

        // A pending font change is applied before the result code is checked, so it runs even when
        // the picker returns a result other than RESULT_OK.
        if (host.isReady() && host.fontPending)
            host.applyPendingChange();

        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        // The result Intent may be null, so the URI is read only when one came back.
        Uri uri = (result.getData() == null) ? null : result.getData().getData();

        if (uri != null) {
            Context ctx = host.requireContext().getApplicationContext();
            // The current size, typeface and stored URIs are captured here and passed to the task
            // for use when it runs.
            int oldSize = host.timerFontSize;
            Typeface oldTypeface = host.timerTypeface;
            SharedPreferences prefs = host.prefs;

            // Keep read permission across reboots
            ctx.getContentResolver().takePersistableUriPermission(
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
            );

            String oldUri = DialogFactory.getTag("timer_font");
            String storedUri = prefs.getString("key_timer_duration_font", null);

            FontLoadTask task = new FontLoadTask(
                    host, storedUri, ctx, uri, oldUri, prefs, oldSize, oldTypeface, (byte) 6
            );
            BackgroundExecutor.INSTANCE.execute(task);
        }
    }

    @Override
    public void onResult(final DialogWrapper dialog) {
        // Kind 0 gets a dismiss listener of kind 1; every other kind gets one of kind 0.
        switch (kind) {
            case 0:
                dialog.setOnDismissListener(new DialogDismissListener2(host, (byte) 1));
                break;
            default:
                dialog.setOnDismissListener(new DialogDismissListener2(host, (byte) 0));
                break;
        }
    }
}
