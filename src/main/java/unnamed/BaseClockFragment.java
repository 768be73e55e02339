/*
 * Abstract fragment base that, in onCreate, snapshots display, font, locale, theme and
 * clock-format settings into public fields that subclasses and their helpers read directly, and
 * precomputes the room the floating buttons take. The createFabState and createClockState
 * factories copy those fields into state objects, so they only hold real values once onCreate has
 * run. Search keys reach the hosting DeskClock through onSearchKey, which needs deskClock to be
 * assigned and stops forwarding once onDetach clears it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.best.deskclock.DeskClock;
import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

import java.util.Locale;

public abstract class BaseClockFragment extends Fragment implements ValueCallback {

    public final Tab navigator;
    public final ThemeStyle defaultStyle;
    public final AppModel uiLogger;

    public DeskClock deskClock;

    public SharedPreferences prefs;
    public DisplayMetrics displayMetrics;
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;
    public Locale locale;
    public boolean isRtl;
    public boolean isLargeScreen;
    public boolean isTablet;
    public boolean isDarkTheme;
    public boolean is24HourFormat;
    public boolean showSeconds;
    public boolean useFirstDayOfWeek;
    public boolean isAccessible;
    public int fabSpacing;

    /**
     * The tab passed in is compared by identity with the app model's selected tab to decide
     * whether this fragment is the active one.
     */
    public BaseClockFragment(Tab navigator) {
        this.navigator = navigator;
        defaultStyle = ThemeStyle.DEFAULT;
        uiLogger = AppModel.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = DeskClockApplication.getDefaultSharedPreferences(requireContext());
        displayMetrics = getResources().getDisplayMetrics();
        String fontPref = PreferenceUtils.getFontPreference(prefs);

        primaryTypeface = ClockStyler.createPrimaryTypeface(fontPref);
        secondaryTypeface = ClockStyler.createSecondaryTypeface(fontPref);
        locale = ClockUtils.getLocale(requireContext());
        isRtl = ClockStyler.isRtl();
        isLargeScreen = ClockStyler.isLargeScreen();
        isTablet = ClockStyler.isTablet();
        isDarkTheme = ClockStyler.isDarkTheme(requireContext());
        is24HourFormat = PreferenceUtils.is24HourFormat(prefs);
        showSeconds = PreferenceUtils.showSeconds(prefs);
        // Only the exact stored string "1" turns this flag on; any other value leaves it false.
        useFirstDayOfWeek = PreferenceUtils.getFirstDayOfWeek(prefs).equals("1");
        isAccessible = PreferenceUtils.isAccessible(prefs);

        // Takes the larger of the two stored button sizes, 70 and 50 dp by default, then adds 10
        // dp below and 10 dp between; at density 2 with the defaults that gives 20 + 140 + 20 =
        // 180 px.
        int centerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                Math.max(prefs.getInt("key_central_fab_size", 70),
                        prefs.getInt("key_side_fab_size", 50)), displayMetrics);
        int spaceBetween = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
        int bottomSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
        fabSpacing = bottomSpace + centerSize + spaceBetween;
    }

    @Override
    public void onDetach() {
        // Cleared so onSearchKey stops forwarding to an activity this fragment no longer belongs
        // to.
        deskClock = null;
        super.onDetach();
    }

    public final FabState createFabState() {
        // The flags are primitives passed by value, so a state built here does not follow later
        // changes to these fields.
        return new FabState(is24HourFormat, showSeconds, useFirstDayOfWeek);
    }

    public final ClockState createClockState() {
        return new ClockState(displayMetrics, isRtl, isLargeScreen, isTablet, isDarkTheme);
    }

    public final boolean isActiveNavigator() {
        return uiLogger.getSelectedTab() == navigator;
    }

    /**
     * By default no key is consumed; subclasses override these handlers to claim keys.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void onSearchKey(int i) {
        // Types 16 and 8 are forwarded even when this fragment is not the selected one.
        boolean acceptsSearch = i == 16 || i == 8;
        if (deskClock != null && (isActiveNavigator() || acceptsSearch))
            deskClock.onSearchKey(i);
    }

    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return false;
    }

    public abstract void setupViews();
    public void setupFabStub(ImageView imageView) {}

    public void setupFab(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_fab_public);
        imageView.setContentDescription(getString(R.string.label_cities));
        imageView.setOnLongClickListener(new LongClickHandler(this, imageView, (byte) 1));
    }

    /**
     * INVISIBLE keeps both buttons' layout space, so the views around them do not shift.
     */
    public void hideFabs(ImageView mCenterFab, ImageView mLeftFab) {
        mCenterFab.setVisibility(View.INVISIBLE);
        mLeftFab.setVisibility(View.INVISIBLE);
    }
}
