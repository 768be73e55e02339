package com.best.deskclock;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.best.deskclock.settings.SettingsActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmListFragment;
import unnamed.AppModel;
import unnamed.BaseClockFragment;
import unnamed.ClockFragment;
import unnamed.DeskClockAnimatorListener;
import unnamed.StopwatchFragment;
import unnamed.Tab;
import unnamed.TimerPageFragment;

/**
 * The main screen: the toolbar, the tab bar of Alarms, Clock, Timers and Stopwatch, the FAB with
 * its two side buttons, and the anchor that snackbars are shown above.
 */
public class DeskClock extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /** The tabs of the tab bar, in their order. */
    public static final List<Tab> pageList = new ArrayList<>();

    /** When set, the alarm list offers no search item. */
    public static boolean hideAlarmSearch;

    /** The views of the screen. */
    public static final class Binding {
        public CoordinatorLayout coordinator;
        public MaterialToolbar toolbar;
        public FrameLayout content;
        public FloatingActionButton fab;
        public FloatingActionButton leftButton;
        public FloatingActionButton rightButton;
        public TabLayout tabs;
    }

    public Binding binding;

    /** Snackbars are anchored above this view, the row of the FAB and its side buttons. */
    public View anchorView;

    /** Shrinks the FAB and the side buttons; the show animation follows when it ends. */
    public AnimatorSet hideAnimation;

    /** Grows the FAB and the side buttons back. */
    public AnimatorSet showAnimation;

    /** Shows the buttons again when the hide animation ends. */
    public Animator.AnimatorListener autoShowListener;

    /** 1 once the buttons have been shown again after a hide. */
    public int fabState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_clock);
        if (getIntent().getBooleanExtra("EXTRA_UPDATE_WIDGETS", false)) unnamed.WidgetUtils.updateAllWidgets(this);

        binding = new Binding();
        binding.coordinator = findViewById(R.id.coordinator);
        binding.toolbar = findViewById(R.id.toolbar);
        binding.content = findViewById(R.id.content);
        binding.fab = findViewById(R.id.fab);
        binding.leftButton = findViewById(R.id.left_button);
        binding.rightButton = findViewById(R.id.right_button);
        binding.tabs = findViewById(R.id.tabs);
        anchorView = findViewById(R.id.desk_clock_button_layout);
        // The button sizes chosen in the settings, in dp; BaseClockFragment keeps the larger clear.
        SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(this);
        float density = getResources().getDisplayMetrics().density;
        binding.fab.setCustomSize(Math.round(prefs.getInt("key_central_fab_size", 70) * density));
        binding.leftButton.setCustomSize(Math.round(prefs.getInt("key_side_fab_size", 50) * density));
        binding.rightButton.setCustomSize(Math.round(prefs.getInt("key_side_fab_size", 50) * density));
        setSupportActionBar(binding.toolbar);

        // Each half hands the buttons to the selected tab when it has shrunk them (listener modes 0
        // and 2) and drops their hardware layer when they have grown back (modes 1 and 3).
        hideAnimation = new AnimatorSet();
        hideAnimation.playTogether(scaleAnimation(1f, 0f, (byte) 0, binding.fab),
                scaleAnimation(1f, 0f, (byte) 2, binding.leftButton, binding.rightButton));
        showAnimation = new AnimatorSet();
        showAnimation.playTogether(scaleAnimation(0f, 1f, (byte) 1, binding.fab),
                scaleAnimation(0f, 1f, (byte) 3, binding.leftButton, binding.rightButton));
        autoShowListener = new DeskClockAnimatorListener(this, (byte) 4);

        // The visible tabs, in their order (the settings can hide tabs).
        pageList.clear();
        pageList.addAll((List<Tab>) AppModel.INSTANCE.getTabModel().tabs);
        int[] titles = {R.string.menu_alarm, R.string.menu_clock, R.string.menu_timer, R.string.menu_stopwatch};
        for (Tab tab : pageList) {
            binding.tabs.addTab(binding.tabs.newTab().setText(titles[tab.ordinal()]).setTag(tab), false);
        }
        Tab selectedTab = AppModel.INSTANCE.getSelectedTab();
        binding.tabs.selectTab(binding.tabs.getTabAt(Math.max(pageList.indexOf(selectedTab), 0)));
        binding.tabs.addOnTabSelectedListener(this);
        showFragment(selectedTab);
        onSearchKey(9);
        // A first start opens the greeting over the main screen.
        if (savedInstanceState == null) com.best.deskclock.setup.FirstLaunch.showOnFirstStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tabs shown or hidden in the settings meanwhile rebuild the screen.
        if (AppModel.INSTANCE.getTabModel().refreshTabs()) {
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        // An animation still running would hand the buttons to a tab that has gone.
        for (AnimatorSet set : new AnimatorSet[] {hideAnimation, showAnimation}) {
            set.removeAllListeners();
            for (Animator child : set.getChildAnimations()) {
                child.removeAllListeners();
            }
            set.cancel();
        }
        super.onDestroy();
    }

    /** The fragment of the selected tab, or null for a tab that has none yet. */
    public BaseClockFragment getSelectedFragment() {
        return (BaseClockFragment) getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Puts the tab's fragment in the content frame, or reuses the one restored there. */
    private void showFragment(Tab tab) {
        BaseClockFragment fragment = getSelectedFragment();
        if (fragment == null || fragment.navigator != tab) {
            fragment = tab == Tab.STOPWATCH ? new StopwatchFragment() :
                    tab == Tab.TIMERS ? new TimerPageFragment() :
                    tab == Tab.CLOCKS ? new ClockFragment() :
                    tab == Tab.ALARMS ? new AlarmListFragment() :
                    null;
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();
            } else if (getSelectedFragment() != null) {
                getSupportFragmentManager().beginTransaction().remove(getSelectedFragment()).commitNow();
            }
        }
        if (fragment != null) {
            fragment.deskClock = this;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppModel.INSTANCE.setSelectedTab((Tab) tab.getTag());
        showFragment((Tab) tab.getTag());
        if (getSelectedFragment() == null) {
            onSearchKey(9);
            return;
        }
        fabState = 0;
        hideAnimation.addListener(autoShowListener);
        hideAnimation.start();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /** Refreshes the menu and, at once, the FAB and the side buttons. */
    public void refreshActions() {
        invalidateOptionsMenu();
        onSearchKey(9);
    }

    /**
     * Updates the FAB (flag 1 at once, 2 animated) and the side buttons (flag 8 at once, 16
     * animated) from the selected tab; a tab without a fragment shows none of them.
     */
    public void onSearchKey(int updateTypes) {
        BaseClockFragment fragment = getSelectedFragment();
        if (fragment == null) {
            binding.fab.setVisibility(View.INVISIBLE);
            binding.leftButton.setVisibility(View.INVISIBLE);
            binding.rightButton.setVisibility(View.INVISIBLE);
            return;
        }
        if ((updateTypes & 1) != 0) {
            fragment.setupFab(binding.fab);
        } else if ((updateTypes & 2) != 0) {
            bounce((byte) 0, binding.fab);
        }
        if ((updateTypes & 8) != 0) {
            fragment.hideFabs(binding.leftButton, binding.rightButton);
        } else if ((updateTypes & 16) != 0) {
            bounce((byte) 2, binding.leftButton, binding.rightButton);
        }
    }

    /** Shrinks the views, lets the tab set them up again (listener mode hideMode), grows them back. */
    private void bounce(byte hideMode, View... views) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(scaleAnimation(1f, 0f, hideMode, views), scaleAnimation(0f, 1f, (byte) (hideMode + 1), views));
        set.start();
    }

    private Animator scaleAnimation(float from, float to, byte listenerMode, View... views) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to));
            animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        }
        set.playTogether(animators);
        set.setDuration(150);
        set.addListener(new DeskClockAnimatorListener(this, listenerMode));
        return set;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.desk_clock_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_screensaver) {
            startActivity(new Intent(this, com.best.deskclock.screensaver.ScreensaverActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_item_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
