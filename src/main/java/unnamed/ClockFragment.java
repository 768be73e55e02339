/*
 * Builds the Clock tab: onCreateView inflates the layout, hooks the city list to a ClockItem
 * adapter and styles everything through setupViews. setupViews reads the clock style, theme
 * colours and the inherited fonts and settings, styles the local clock and date, and hands row
 * styling to the adapter. onResume rereads the seconds and hour-format settings, restyles, reloads
 * the selected cities and listens for note edits per city.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;
import com.best.deskclock.uicomponents.AnalogClock;
import com.best.deskclock.uicomponents.AutoSizingTextClock;
import com.best.deskclock.worldclock.CitySelectionActivity;

/**
 * The Clock tab: the local time, analog or digital as set in key_clock_style, the date, and one
 * row per city selected in CitySelectionActivity, which the FAB opens. Tapping a row edits the
 * city's note when city notes are switched on (key_enable_city_note).
 */
public final class ClockFragment extends BaseClockFragment {

    private AnalogClock analogClock;
    private AutoSizingTextClock digitalClock;
    private TextClock dateClock;
    /**
     * Made once with the fragment; setupViews replaces its styling fields, never the adapter
     * itself.
     */
    private final ClockItem adapter = new ClockItem();

    public ClockFragment() {
        super(Tab.CLOCKS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clock_fragment, container, false);
        analogClock = view.findViewById(R.id.analog_clock);
        digitalClock = view.findViewById(R.id.digital_clock);
        dateClock = view.findViewById(R.id.date);
        RecyclerView cityList = view.findViewById(R.id.cities);
        cityList.setLayoutManager(new LinearLayoutManager(requireContext()));
        cityList.setAdapter(adapter);
        // Styles with the settings held at creation; onResume restyles with fresh ones.
        setupViews();
        return view;
    }

    @Override
    public void setupViews() {
        int style = PreferenceUtils.getClockStyle(prefs);
        int textColor = ViewUtils.resolveColorOrDefault(requireContext(), com.google.android.material.R.attr.colorOnSurface, Color.BLACK);
        int accentColor = ViewUtils.resolveColorOrDefault(requireContext(), com.google.android.material.R.attr.colorPrimary, Color.RED);

        ClockStyler.updateClockVisibility(digitalClock, analogClock, style);
        digitalClock.setTypeface(primaryTypeface);
        // The AM/PM marker is drawn at 40% of the clock's size, bold, in the primary font.
        ClockStyler.applyDigitalStyle(digitalClock, showSeconds, 0.4F, primaryTypeface, Typeface.BOLD, false);
        analogClock.applyStyle(style, textColor, textColor, textColor, accentColor, 0, 0, false);
        analogClock.enableSeconds(showSeconds);

        // The skeleton is fitted to the locale's field order; one pattern serves both hour modes
        // because a date has no hour.
        String datePattern = DateFormat.getBestDateTimePattern(locale, getString(R.string.full_wday_month_day_no_year));
        dateClock.setFormat12Hour(datePattern);
        dateClock.setFormat24Hour(datePattern);
        dateClock.setTypeface(secondaryTypeface);

        adapter.textStyle = new TextStyle(primaryTypeface, secondaryTypeface, primaryTypeface, 24);
        adapter.is24Hours = is24HourFormat;
        // The dial, hour and minute hands take the text colour and the second hand the accent; the
        // two preference flags turn on city flags and notes.
        adapter.clockMode = new ClockMode(style, textColor, textColor, textColor, accentColor,
                prefs.getBoolean("key_enable_city_flag", false), prefs.getBoolean("key_enable_city_note", false));
        adapter.viewInfo = new ViewInfo(displayMetrics, isRtl);
        int rowColor = ViewUtils.resolveColorOrDefault(requireContext(), com.google.android.material.R.attr.colorSurfaceVariant, Color.LTGRAY);
        // Four shapes with 20 dp outer and 4 dp inner corners: rounded all round, at the top only,
        // at neither end, and at the bottom only.
        adapter.singleBackground = rowBackground(rowColor, 20, 20);
        adapter.topBackground = rowBackground(rowColor, 20, 4);
        adapter.middleBackground = rowBackground(rowColor, 4, 4);
        adapter.bottomBackground = rowBackground(rowColor, 4, 20);
    }

    /** A row background with top and bottom corner radii in dp. */
    private android.graphics.drawable.Drawable.ConstantState rowBackground(int color, int topDp, int bottomDp) {
        // Converted to pixels for the current density: 20 dp at density 2.0 is 40 px.
        float top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topDp, displayMetrics);
        float bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomDp, displayMetrics);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // Radii run clockwise from the top-left corner as x,y pairs, so the first four values
        // round the top corners and the last four the bottom ones.
        background.setCornerRadii(new float[] {top, top, top, top, bottom, bottom, bottom, bottom});
        // A ConstantState lets a separate drawable be made from the shape for each use instead of
        // sharing one instance.
        return background.getConstantState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The settings (seconds, hour format, flags, notes) may have changed meanwhile.
        showSeconds = PreferenceUtils.showSeconds(prefs);
        is24HourFormat = PreferenceUtils.is24HourFormat(prefs);
        setupViews();
        // The cities may have changed in CitySelectionActivity meanwhile.
        adapter.setCities(AppModel.INSTANCE.getSelectedCities());
        // A note edited on a row comes back under the city's note key, and is stored there.
        for (ZoneInfo city : AppModel.INSTANCE.getSelectedCities()) {
            // The request key doubles as the preference key, so the note is stored under
            // key_city_note_ plus the city id; a null text removes the stored note.
            getChildFragmentManager().setFragmentResultListener("key_city_note_" + city.id, this, (key, result) -> {
                prefs.edit().putString(key, result.getString("result_text")).apply();
                // Rebinds every row so the new note shows.
                adapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void setupFab(ImageView fab) {
        // Runs the base setup first; the listener set after it opens city selection.
        super.setupFab(fab);
        fab.setOnClickListener(v -> startActivity(new Intent(requireContext(), CitySelectionActivity.class)));
    }
}
