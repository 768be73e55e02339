package com.best.deskclock.timer;

import android.widget.ImageView;

import unnamed.BaseActivity;

/**
 * The screen of expired timers. Only what the shared background-image task uses is here; the
 * timers area completes the screen.
 */
public class ExpiredTimersActivity extends BaseActivity {
    /** The background image view. */
    public ImageView backgroundImage;
}
