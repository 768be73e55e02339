package com.best.deskclock.settings;

import android.widget.ImageView;

import unnamed.BaseActivity;

/**
 * The preview of the expired-timer screen's look. Only what the shared background-image task uses
 * is here; the settings area completes the screen.
 */
public class TimerDisplayPreviewActivity extends BaseActivity {
    /** The preview image view. */
    public ImageView previewImage;
}
