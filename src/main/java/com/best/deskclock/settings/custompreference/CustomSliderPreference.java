package com.best.deskclock.settings.custompreference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import com.best.deskclock.R;
import com.google.android.material.slider.Slider;

import unnamed.TabbedClockBinding;

/**
 * A preference holding a number chosen on a slider, e.g. a maximum font size. Its row
 * (settings_preference_slider_layout, bound by TabbedClockBinding.bindSlider) shows the value,
 * the slider, minus and plus buttons that move it by one, and "Default", which puts back
 * android:defaultValue. Each change the listener accepts is stored at once.
 */
public class CustomSliderPreference extends SeekBarPreference {

    /** The value from the preference XML, restored by the Default button. */
    private int defaultValue;

    public CustomSliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.settings_preference_slider_layout);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        defaultValue = a.getInt(index, 0);
        return defaultValue;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final TabbedClockBinding binding = TabbedClockBinding.bindSlider(holder.itemView);
        final Slider slider = (Slider) binding.store;
        slider.clearOnChangeListeners();
        slider.setValueFrom(getMin());
        slider.setValueTo(getMax());
        slider.setStepSize(1);
        slider.setValue(getValue());
        ((android.widget.TextView) binding.tabs).setText(String.valueOf(getValue()));
        slider.addOnChangeListener((s, value, fromUser) -> {
            if (fromUser) {
                store((int) value);
            }
        });
        ((android.view.View) binding.data).setOnClickListener(v -> store(Math.max(getMin(), getValue() - 1)));
        ((android.view.View) binding.entries).setOnClickListener(v -> store(Math.min(getMax(), getValue() + 1)));
        ((android.widget.TextView) binding.selectedTab).setText(R.string.label_default);
        ((android.view.View) binding.selectedTab).setOnClickListener(v -> store(defaultValue));
    }

    /** Stores value if the change listener accepts it; the row then shows it. */
    private void store(int value) {
        if (value != getValue() && callChangeListener(value)) {
            setValue(value);
        }
    }
}
