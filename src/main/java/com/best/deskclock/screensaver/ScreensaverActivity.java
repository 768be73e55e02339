package com.best.deskclock.screensaver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import unnamed.ClockConfig;
import unnamed.FloatingViewAnimator;
import unnamed.Logger;
import unnamed.ScheduleManager;
import unnamed.ScreensaverTask;
import unnamed.TabbedClockBinding;
import unnamed.ViewUtils;

/**
 * The screensaver: the clock in the style of the screensaver settings, the date, the next alarm
 * and the battery level, over a dark or chosen background. The clock moves every half minute so
 * that the screen does not burn in.
 */
public class ScreensaverActivity extends AppCompatActivity {
    public static final Logger LOGGER = new Logger("ScreensaverActivity");

    /** The views of desk_clock_saver (TabbedClockBinding.inflateScreensaver). */
    public TabbedClockBinding binding;
    /** The clock, date, next alarm and battery group that moves. */
    public View mainClockView;
    /** Moves mainClockView; replaced each time the screensaver starts moving it. */
    public FloatingViewAnimator mover;
    public ClockConfig clockConfig;

    /** Starts moving the clock (again); also run once the background image is shown. */
    private final Runnable moverStarter = this::restartMover;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ViewUtils.updateBatteryView(mainClockView, intent, clockConfig.dimPercent, clockConfig.batteryColor, false);
        }
    };

    /** A new day, a changed clock or zone, or another next alarm: the date line is rebound. */
    private final BroadcastReceiver dateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new ScreensaverTask(ScreensaverActivity.this, (byte) 1).run();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        clockConfig = ClockConfig.fromPreferences(this);
        binding = TabbedClockBinding.inflateScreensaver(getLayoutInflater());
        View rootView = (View) binding.data;
        setContentView(rootView);
        mainClockView = (View) binding.store;
        ViewUtils.bindClockScreensaver(rootView, clockConfig, getResources().getDisplayMetrics(),
                clockConfig.displaySeconds, moverStarter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (clockConfig.batteryVisible) {
            // The battery broadcast is sticky: the current level arrives at once.
            ContextCompat.registerReceiver(this, batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        IntentFilter dateFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        dateFilter.addAction(Intent.ACTION_TIME_CHANGED);
        dateFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        dateFilter.addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED);
        ContextCompat.registerReceiver(this, dateReceiver, dateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        new ScreensaverTask(this, (byte) 1).run();
        restartMover();
    }

    @Override
    protected void onStop() {
        stopMover();
        unregisterReceiver(dateReceiver);
        if (clockConfig.batteryVisible) {
            unregisterReceiver(batteryReceiver);
        }
        super.onStop();
    }

    private void restartMover() {
        stopMover();
        new ScreensaverTask(this, (byte) 0).run();
    }

    /** Ends the moves of the current mover, leaving the clock where it is. */
    private void stopMover() {
        if (mover != null) {
            ScheduleManager.INSTANCE.unregister(mover);
            if (mover.animator != null) {
                mover.animator.end();
            }
        }
    }
}
