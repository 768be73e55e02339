package com.best.deskclock.settings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.best.deskclock.R;

import unnamed.AlarmUtils;
import unnamed.BaseActivity;

/**
 * The preview of the expired-timer screen's look, opened from the timer settings ("Preview"): a
 * timer at 0:00 under "Time's up", its time in the timers' font (key_timer_duration_font).
 */
public class TimerDisplayPreviewActivity extends BaseActivity {
    /** The preview image view. */
    public ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer_display_preview);
        previewImage = findViewById(R.id.preview_image);
        final LinearLayout timers = findViewById(R.id.expired_timers_list);
        final TextView title = new TextView(this);
        title.setText(R.string.timer_times_up);
        timers.addView(title);
        final TextView row = (TextView) getLayoutInflater().inflate(R.layout.expired_timer_row, timers, false);
        row.setText("0:00");
        final String fontPath = PreferenceManager.getDefaultSharedPreferences(this).getString("key_timer_duration_font", null);
        if (fontPath != null) {
            row.setTypeface(AlarmUtils.getTypeface(fontPath));
        }
        timers.addView(row);
    }
}
