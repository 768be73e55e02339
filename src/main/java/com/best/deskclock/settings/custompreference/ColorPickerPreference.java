package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import java.util.Locale;

/**
 * A preference holding a colour as an int. Until a colour is saved it has its default colour,
 * which is android:defaultValue in the preference XML, or white. A tap opens the colour picker
 * (ColorPickerDialogFragment, shown by the settings screen, BackupHost); the summary shows the
 * colour in hexadecimal.
 */
public class ColorPickerPreference extends DialogPreference {

    /** The colour shown while none is saved. */
    public int defaultColor = Color.WHITE;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        defaultColor = a.getColor(index, defaultColor);
        return defaultColor;
    }

    /** The saved colour, or the default colour when none is saved. */
    public int getColor() {
        return getPersistedInt(defaultColor);
    }

    /** Saves color; null removes the saved colour, so the default colour applies again. */
    public void saveColor(Integer color) {
        if (color != null) {
            persistInt(color);
        } else {
            final SharedPreferences prefs = getSharedPreferences();
            if (prefs != null) {
                prefs.edit().remove(getKey()).apply();
            }
        }
        notifyChanged();
    }

    /** The colour as #RRGGBB, or #AARRGGBB when it is not opaque. */
    @Override
    public CharSequence getSummary() {
        final int color = getColor();
        return Color.alpha(color) == 0xFF
                ? String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF)
                : String.format(Locale.ROOT, "#%08X", color);
    }
}
