package com.best.deskclock.widgets;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.best.deskclock.R;

import unnamed.VerticalWidgetSettingsFragment;
import unnamed.WidgetUtils;

/**
 * The vertical widget's configuration screen, opened by the home screen when the widget is added
 * or reconfigured.
 */
public class VerticalWidgetSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.vertical_widget);
        WidgetUtils.showFragmentFromWidget(this, savedInstanceState, new VerticalWidgetSettingsFragment());
    }
}
