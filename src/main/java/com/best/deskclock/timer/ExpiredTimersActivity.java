/*
 * Shows the expired timers of the shared TimerModel over the lock screen and keeps its own list of
 * them. onCreate collects the timers that are already expired, registers a listener, opens a
 * dialog that cannot be dismissed, and starts a ticker. addTimer and removeTimer keep
 * expiredTimers and the row views in step, matching rows by a tag set to the timer id. Removing
 * the last timer finishes the activity. onDestroy removes the listener, stops the ticker and
 * dismisses the dialog.
 */
package com.best.deskclock.timer;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.best.deskclock.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.BaseActivity;
import unnamed.AppModel;
import unnamed.CompatUtils2;
import unnamed.ExpiredAndListListener;
import unnamed.MultiModeHandler;
import unnamed.TimerDialogHost;
import unnamed.TimerItem2;
import unnamed.TimerModel;

/**
 * Shown over the lock screen when timers expire: the expired timers counting past zero, with a
 * Stop button and a "+1 min" button. It closes when no expired timer is left.
 */
public class ExpiredTimersActivity extends BaseActivity implements TimerDialogHost {

    /** The request code of the background-image picker of this screen's preview. */
    public static final int REQUEST_CODE = 3;

    private final List<TimerItem2> expiredTimers = new ArrayList<>();
    private final ExpiredAndListListener listener = new ExpiredAndListListener(this, (byte) 0);
    private TimerModel timerModel;
    private LinearLayout timersView;
    public AlertDialog dialog;

    /** The background image view; this screen's layout has none, so it stays null. */
    public android.widget.ImageView backgroundImage;

    /** Redraws the times once a second. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showTimes();
            // The runnable reposts itself on the list view, so the loop runs until onDestroy
            // removes it.
            timersView.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together these show the screen over the keyguard, wake the display and keep it on while
        // the screen is open.
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.expired_timers_activity);
        timersView = findViewById(R.id.expired_timers_list);
        CompatUtils2.applyWindowInsets(findViewById(R.id.expired_timers_root), new MultiModeHandler((byte) 30));

        timerModel = AppModel.INSTANCE.getTimerModel();
        for (TimerItem2 timer : timerModel.getTimers()) {
            if (timer.isExpired()) {
                addTimer(timer);
            }
        }
        // The listener is registered before the empty check, so a screen that finishes at once
        // still unregisters it in onDestroy; dialog stays null in that case, which onDestroy
        // allows for.
        timerModel.addListener(listener);
        if (expiredTimers.isEmpty()) {
            finish();
            return;
        }
        // With setCancelable(false), back and outside touches cannot close the dialog, so the user
        // must pick Stop or +1 min.
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.timer_times_up)
                .setNegativeButton(R.string.timer_stop, new ActionClickListener(this, (byte) 0))
                .setPositiveButton(R.string.timer_plus_1_min, new ActionClickListener(this, (byte) 1))
                .setCancelable(false)
                .create();
        dialog.show();
        // The first run draws the times at once and starts the once-a-second loop.
        ticker.run();
    }

    @Override
    protected void onDestroy() {
        timerModel.removeListener(listener);
        timersView.removeCallbacks(ticker);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /** Shows a timer that has just expired. */
    public void addTimer(TimerItem2 timer) {
        expiredTimers.add(timer);
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.expired_timer_row, timersView, false);
        // The id tag is how showTimes and removeTimer find this row again.
        row.setTag(timer.id);
        timersView.addView(row);
        // Fills the new row at once instead of leaving it blank until the next tick.
        showTimes();
    }

    /** Drops a timer that is no longer expired; the screen closes with the last one. */
    public void removeTimer(TimerItem2 timer) {
        // A timer is matched by id rather than by reference, and only the first match is removed;
        // an unknown timer removes nothing but still reaches the empty check.
        for (int i = 0; i < expiredTimers.size(); i++) {
            if (expiredTimers.get(i).id == timer.id) {
                expiredTimers.remove(i);
                timersView.removeView(timersView.findViewWithTag(timer.id));
                break;
            }
        }
        if (expiredTimers.isEmpty()) {
            finish();
        }
    }

    private void showTimes() {
        for (TimerItem2 timer : expiredTimers) {
            View row = timersView.findViewWithTag(timer.id);
            // A timer with no row is skipped.
            if (row != null) {
                ((TextView) row).setText(getString(R.string.timer_expired_row, TimerModel.getLabel(this, timer),
                        TimerItem.formatTime(timer.getRemainingTime())));
            }
        }
    }

    @Override
    public void onCancel() {
        // Both loops run over a copy, so changes to expiredTimers during the loop do not disturb
        // it.
        for (TimerItem2 timer : new ArrayList<>(expiredTimers)) {
            timerModel.resetTimer(timer, R.string.label_notification);
        }
    }

    @Override
    public void onExtend(int seconds) {
        for (TimerItem2 timer : new ArrayList<>(expiredTimers)) {
            // The product is taken as a long, so 60 seconds become 60000 ms without int overflow.
            timerModel.addTime(timer, seconds * 1000L);
        }
    }
}
