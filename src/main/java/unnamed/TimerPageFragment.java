package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;
import com.google.android.material.color.MaterialColors;

/**
 * The Timers tab: the list of timers, or, when there are none or the FAB asks for one, the view
 * that sets up a new timer (hours, minutes, seconds and a label). In single-timer mode it keeps one
 * timer, which the FAB starts and pauses and the left button resets.
 */
public final class TimerPageFragment extends BaseClockFragment {

    /** The views of the page. */
    public static final class Binding {
        public ConstraintLayout root;
        public ConstraintLayout timersContainer;
        public RecyclerView timersRecycler;
        public View createView;
        public EditText hours;
        public EditText minutes;
        public EditText seconds;
        public EditText label;
    }

    public Binding binding;
    public TimerAdapter adapter;
    public TimerModel timerModel;
    public TimerPresenter presenter;
    /** The container or the create view, whichever shows. */
    public View currentView;
    public boolean useGridLayout = true;
    /** Set while the page itself adds timers, so the listener leaves the views alone. */
    public boolean skipUpdates;
    /** Whether the buttons give haptic feedback. */
    public boolean hapticFeedback;
    /** The single-timer mode the page was set up in. */
    private boolean singleTimerMode;
    private final ExpiredAndListListener listener = new ExpiredAndListListener(this, (byte) 1);

    /** Redraws the rows while the page shows. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updatePageState();
            binding.root.postDelayed(this, 250);
        }
    };

    public TimerPageFragment() {
        super(Tab.TIMERS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timer_fragment, container, false);
        binding = new Binding();
        binding.root = (ConstraintLayout) view;
        binding.timersContainer = view.findViewById(R.id.timers_container);
        binding.timersRecycler = view.findViewById(R.id.timers_recycler);
        binding.createView = view.findViewById(R.id.timer_setup);
        binding.hours = view.findViewById(R.id.timer_setup_hours);
        binding.minutes = view.findViewById(R.id.timer_setup_minutes);
        binding.seconds = view.findViewById(R.id.timer_setup_seconds);
        binding.label = view.findViewById(R.id.timer_setup_label);
        hapticFeedback = prefs.getBoolean("key_haptic_feedback", true);

        timerModel = AppModel.INSTANCE.getTimerModel();
        timerModel.keepSingleTimer();
        singleTimerMode = timerModel.isSingleTimerMode();
        presenter = new TimerPresenter(this, timerModel);
        TimerListSettings settings = new TimerListSettings();
        settings.fonts = new TimerFonts(secondaryTypeface, primaryTypeface,
                AlarmUtils.getTypeface(prefs.getString("key_timer_duration_font", null)));
        settings.itemInfo = new ItemInfo(requireContext(), MaterialColors.getColor(requireContext(), androidx.appcompat.R.attr.colorPrimary, 0));
        settings.presenter = presenter;
        settings.displayState = new TimerDisplayState();
        settings.viewInfo = new ViewInfo();
        settings.locale = locale;
        settings.timers = timerModel.getTimers();
        adapter = new TimerAdapter(settings);
        binding.timersRecycler.setLayoutManager(new GridLayoutManager(requireContext(), getSpanCount()));
        // 10dp around the timer cards, split evenly between the columns of the grid.
        binding.timersRecycler.addItemDecoration(new SpacingItemDecoration(getResources().getDisplayMetrics(),
                getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL, (byte) 0));
        binding.timersRecycler.setAdapter(adapter);
        setupViews();
        return view;
    }

    @Override
    public void setupViews() {
        currentView = null;
        animateToView(adapter.timers.isEmpty() ? getCreateView() : binding.timersContainer, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode may have changed in the settings meanwhile: it is applied as on a fresh start.
        if (singleTimerMode != timerModel.isSingleTimerMode()) {
            singleTimerMode = timerModel.isSingleTimerMode();
            timerModel.keepSingleTimer();
            setupViews();
        }
        timerModel.addListener(listener);
        refreshTimers();
        ticker.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        timerModel.removeListener(listener);
        binding.root.removeCallbacks(ticker);
    }

    /** 1 in portrait, 2 in landscape and 3 in landscape on a tablet. */
    private int getSpanCount() {
        return isLandscape() ? (isTablet ? 3 : 2) : 1;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isAttached() {
        return isAdded();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public View getCreateView() {
        return binding.createView;
    }

    /** Refreshes the FAB and side buttons (the DeskClock update flags). */
    public void updateActions(int updateTypes) {
        onSearchKey(updateTypes);
    }

    /** Shows the list or the create view. */
    public void animateToView(View view, boolean animate) {
        if (currentView == view) {
            return;
        }
        currentView = view;
        binding.timersContainer.setVisibility(view == binding.timersContainer ? View.VISIBLE : View.GONE);
        binding.createView.setVisibility(view == binding.createView ? View.VISIBLE : View.GONE);
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(150).start();
        }
        updateActions(9);
    }

    public void showTimersView(int updateTypes) {
        animateToView(binding.timersContainer, true);
        updateActions(updateTypes);
    }

    public void refreshTimers() {
        adapter.notifyDataSetChanged();
    }

    /** Redraws the time of each row that shows. */
    public void updatePageState() {
        for (int i = 0; i < binding.timersRecycler.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = binding.timersRecycler.getChildViewHolder(binding.timersRecycler.getChildAt(i));
            ((TimerViewHolder) holder).updateRunnableNextABC.run();
        }
    }

    /** Resets the timer of single-timer mode. */
    public void resetTimer() {
        if (!timerModel.getTimers().isEmpty()) {
            timerModel.resetTimer(timerModel.getTimers().get(0), R.string.label_deskclock);
        }
    }

    /** Lays the page out again after the single timer changed. */
    public void updateLayout(ConstraintLayout root, boolean animate) {
        refreshTimers();
        updateActions(9);
    }

    /** The length typed in the create view, in ms. */
    private long getTypedLength() {
        return (parse(binding.hours) * 3600L + parse(binding.minutes) * 60L + parse(binding.seconds)) * 1000L;
    }

    private static int parse(EditText field) {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    @Override
    public void setupFab(ImageView fab) {
        // Opened on this tab, DeskClock asks before the view is made; setupViews sets the buttons up then.
        if (binding == null) {
            return;
        }
        fab.setVisibility(View.VISIBLE);
        fab.setOnLongClickListener(null);
        if (currentView == binding.createView) {
            fab.setImageResource(R.drawable.ic_fab_play);
            fab.setContentDescription(getString(R.string.timer_start));
            fab.setOnClickListener(v -> {
                long length = getTypedLength();
                // A timer of no length is not made.
                if (length == 0) {
                    return;
                }
                ClockUtils.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, v, hapticFeedback);
                skipUpdates = true;
                TimerItem2 timer = timerModel.addTimer(length, binding.label.getText().toString());
                skipUpdates = false;
                timerModel.startTimer(v, timer);
                binding.hours.setText("");
                binding.minutes.setText("");
                binding.seconds.setText("");
                binding.label.setText("");
                showTimersView(9);
            });
        } else if (timerModel.isSingleTimerMode() && !timerModel.getTimers().isEmpty()) {
            TimerItem2 timer = timerModel.getTimers().get(0);
            boolean running = timer.isRunning();
            fab.setImageResource(running ? R.drawable.ic_fab_pause : R.drawable.ic_fab_play);
            fab.setContentDescription(getString(running ? R.string.timer_pause : R.string.timer_start));
            fab.setOnClickListener(v -> {
                if (timer.isRunning()) {
                    timerModel.pauseTimer(timer);
                } else if (timer.isExpired()) {
                    timerModel.resetTimer(timer, R.string.label_deskclock);
                } else {
                    timerModel.startTimer(v, timer);
                }
            });
        } else {
            fab.setImageResource(R.drawable.ic_timer_add);
            fab.setContentDescription(getString(R.string.timer_add_timer));
            fab.setOnClickListener(v -> animateToView(getCreateView(), true));
        }
    }

    @Override
    public void hideFabs(ImageView leftButton, ImageView rightButton) {
        if (binding == null) {
            return;
        }
        rightButton.setVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.INVISIBLE);
        if (currentView == binding.createView && !adapter.timers.isEmpty()) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageResource(R.drawable.ic_timer_cancel);
            leftButton.setContentDescription(getString(R.string.timer_cancel));
            leftButton.setOnClickListener(v -> animateToView(binding.timersContainer, true));
        } else if (currentView == binding.timersContainer && timerModel.isSingleTimerMode()
                && !adapter.timers.isEmpty() && !adapter.timers.get(0).isReset()) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageResource(R.drawable.ic_reset);
            leftButton.setContentDescription(getString(R.string.timer_reset));
            leftButton.setOnClickListener(new ClickDispatcher(this, leftButton, (byte) 10));
        }
    }
}
