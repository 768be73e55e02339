/*
 * Displays the shared stopwatch held by AppModel and controls it from the tab's buttons. The FAB
 * starts or pauses the stopwatch, and the left button resets it. A ticker that reposts itself
 * redraws the time every 25 ms while the stopwatch runs. The ticker starts in onResume and is
 * removed in onPause. Every button action redraws the time at once.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.best.deskclock.R;

import java.util.Locale;

/**
 * The Stopwatch tab: the elapsed time, the FAB that starts and pauses it and the left button
 * that resets it.
 */
public final class StopwatchFragment extends BaseClockFragment {

    private TextView timeText;

    /** Redraws the time while the stopwatch runs. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateTime();
            if (AppModel.INSTANCE.getStopwatch().isRunning()) {
                timeText.postDelayed(this, 25);
            }
        }
    };

    public StopwatchFragment() {
        super(Tab.STOPWATCH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stopwatch_fragment, container, false);
        timeText = view.findViewById(R.id.stopwatch_time_text);
        // setupViews reads timeText, so timeText must be assigned first.
        setupViews();
        return view;
    }

    @Override
    public void setupViews() {
        timeText.setTypeface(primaryTypeface);
        updateTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        ticker.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        timeText.removeCallbacks(ticker);
    }

    /**
     * The time is split from total milliseconds. For example, 3,725,430 ms gives 1 hour, 62 % 60 =
     * 2 minutes, 3725 % 60 = 5 seconds and 372543 % 100 = 43 hundredths, shown as "1:02:05.43".
     * Under an hour the hours are dropped, so 65,070 ms shows as "01:05.07".
     */
    private void updateTime() {
        long total = AppModel.INSTANCE.getStopwatch().getTotalTime();
        long hours = total / 3_600_000;
        long minutes = total / 60_000 % 60;
        long seconds = total / 1000 % 60;
        long hundredths = total / 10 % 100;
        timeText.setText(hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d.%02d", hours, minutes, seconds, hundredths)
                : String.format(Locale.getDefault(), "%02d:%02d.%02d", minutes, seconds, hundredths));
    }

    @Override
    public void setupFab(ImageView fab) {
        boolean running = AppModel.INSTANCE.getStopwatch().isRunning();
        fab.setVisibility(View.VISIBLE);
        fab.setImageResource(running ? R.drawable.ic_fab_pause : R.drawable.ic_fab_play);
        fab.setContentDescription(getString(running ? R.string.sw_pause_button : R.string.sw_start_button));
        fab.setOnLongClickListener(null);
        fab.setOnClickListener(v -> {
            if (AppModel.INSTANCE.getStopwatch().isRunning()) {
                AppModel.INSTANCE.pauseStopwatch();
            } else {
                AppModel.INSTANCE.startStopwatch();
            }
            // Removing the pending post first keeps only one ticker queued, so repeated taps do
            // not speed up the redraws.
            timeText.removeCallbacks(ticker);
            ticker.run();
            onSearchKey(9);
        });
    }

    @Override
    public void hideFabs(ImageView leftButton, ImageView rightButton) {
        rightButton.setVisibility(View.INVISIBLE);
        // The right button is always hidden. A stopwatch that is already reset has nothing to
        // reset, so the left button is hidden too.
        if (AppModel.INSTANCE.getStopwatch().isReset()) {
            leftButton.setVisibility(View.INVISIBLE);
            return;
        }
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.ic_reset);
        leftButton.setContentDescription(getString(R.string.sw_reset_button));
        leftButton.setOnClickListener(v -> {
            AppModel.INSTANCE.resetStopwatch();
            updateTime();
            onSearchKey(9);
        });
    }
}
