package com.best.deskclock.widgets;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.best.deskclock.R;

import unnamed.DigitalWidgetSettingsFragment;
import unnamed.WidgetUtils;

/**
 * The digital widget's configuration screen, opened by the home screen when the widget is added
 * or reconfigured.
 */
public class DigitalWidgetSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.digital_widget);
        WidgetUtils.showFragmentFromWidget(this, savedInstanceState, new DigitalWidgetSettingsFragment());
    }
}
