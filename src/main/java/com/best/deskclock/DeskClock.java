package com.best.deskclock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Tab;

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

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_clock);
        prefs = DeskClockApplication.getDefaultSharedPreferences(this);

        binding = new Binding();
        binding.coordinator = findViewById(R.id.coordinator);
        binding.toolbar = findViewById(R.id.toolbar);
        binding.content = findViewById(R.id.content);
        binding.fab = findViewById(R.id.fab);
        binding.leftButton = findViewById(R.id.left_button);
        binding.rightButton = findViewById(R.id.right_button);
        binding.tabs = findViewById(R.id.tabs);
        anchorView = findViewById(R.id.fab_container);
        setSupportActionBar(binding.toolbar);

        hideAnimation = scaleAnimation(1f, 0f);
        showAnimation = scaleAnimation(0f, 1f);
        autoShowListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                onSearchKey(9);
                showAnimation.start();
                fabState = 1;
            }
        };
        hideAnimation.addListener(autoShowListener);

        pageList.clear();
        int[] titles = {R.string.menu_alarm, R.string.menu_clock, R.string.menu_timer, R.string.menu_stopwatch};
        for (Tab tab : Tab.values()) {
            pageList.add(tab);
            binding.tabs.addTab(binding.tabs.newTab().setText(titles[tab.ordinal()]).setTag(tab), false);
        }
        int selected = pageList.indexOf(getSelectedTab());
        binding.tabs.selectTab(binding.tabs.getTabAt(Math.max(selected, 0)));
        binding.tabs.addOnTabSelectedListener(this);
    }

    /** The tab last selected, kept in the preferences by its ordinal; the Clock tab at first. */
    public Tab getSelectedTab() {
        return Tab.values()[prefs.getInt("selected_tab", Tab.CLOCKS.ordinal())];
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        prefs.edit().putInt("selected_tab", ((Tab) tab.getTag()).ordinal()).apply();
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
     * animated). A button shows only while the selected tab has given it an image.
     */
    public void onSearchKey(int updateTypes) {
        if ((updateTypes & 3) != 0) {
            updateButton(binding.fab, (updateTypes & 2) != 0);
        }
        if ((updateTypes & 24) != 0) {
            updateButton(binding.leftButton, (updateTypes & 16) != 0);
            updateButton(binding.rightButton, (updateTypes & 16) != 0);
        }
    }

    private void updateButton(FloatingActionButton button, boolean animate) {
        boolean shown = button.getDrawable() != null;
        if (!animate) {
            button.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        } else if (shown) {
            button.show();
        } else {
            button.hide();
        }
    }

    private AnimatorSet scaleAnimation(float from, float to) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (View view : new View[] {binding.fab, binding.leftButton, binding.rightButton}) {
            animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to));
            animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        }
        set.playTogether(animators);
        set.setDuration(150);
        return set;
    }
}
