/*
 * Row holder for one world-clock city, reading shared display settings from the ClockItem passed
 * in. The constructor applies typefaces once. updateClock shows either the digital TextClock
 * (style 3) or the analog clock and styles whichever is shown. bindTimeZone fills the row for one
 * zone: the clock's zone, the title, a relative-offset text and an optional note. It also calls
 * updateBackground, which picks the single, top, middle or bottom background from the holder's
 * position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;

import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.best.deskclock.uicomponents.AnalogClock;

import java.util.Calendar;
import java.util.TimeZone;

public final class WorldClockViewHolder extends RecyclerView.ViewHolder {
    public final WorldClockItemBinding binding;
    public final Context context;
    public final ClockItem item;

    public WorldClockViewHolder(WorldClockItemBinding b, ClockItem item) {
        super((LinearLayout) b.root);
        this.binding = b;
        this.context = ((LinearLayout) binding.root).getContext();
        this.item = item;

        TextStyle textStyle = item.textStyle;
        boolean is24Hours = item.is24Hours;

        ItemViews views = (ItemViews) binding.texts;
        views.title.setTypeface(textStyle.titleTypeface);
        views.title.setSelected(true);
        views.offset.setTypeface(textStyle.bodyTypeface);
        views.note.setTypeface(textStyle.bodyTypeface);

        if (is24Hours) {
            ((TextClock) binding.textClock).setTextColor(0xFFFFFFFF);
        }
    }

    public void updateClock() {
        ClockMode clockMode = item.clockMode;
        TextStyle style = item.textStyle;
        ViewInfo viewInfo = item.viewInfo;
        // Only style 3 uses the digital clock. Every other style value goes to the analog clock's
        // applyStyle along with the dial and hand colors.
        if (clockMode.style == 3) {
            // Show digital clock, hide analog clock
            ((AnalogClock) binding.analogClock).setVisibility(View.GONE);
            int color = ViewUtils.resolveColorOrDefault(context, R.attr.colorSecondary, Color.BLACK);
            ((TextClock) binding.textClock).setBackground(AlarmUtils.createBackground(viewInfo.displayMetrics, color));
            ((TextClock) binding.textClock).setTypeface(style.clockTypeface);
            ClockStyler.styleClock(
                    (TextClock) binding.textClock,
                    false,
                    0.3F,
                    style.clockTextSize,
                    1,
                    false
            );
            ((TextClock) binding.textClock).setVisibility(View.VISIBLE);
        } else {
            // Show analog clock, hide digital clock.
            ((TextClock) binding.textClock).setVisibility(View.GONE);
            ((AnalogClock) binding.analogClock).setVisibility(View.VISIBLE);
            // Apply the styler.
            ((AnalogClock) binding.analogClock).enableSeconds(false);
            ((AnalogClock) binding.analogClock).applyStyle(
                    clockMode.style, clockMode.dialColor, clockMode.hourHandColor, clockMode.minuteHandColor,
                    clockMode.secondHandColor, 0, 0,
                    false
            );
        }
    }

    /**
     * @param cityZone container of a time zone to be displayed in this view
     */
    public void bindTimeZone(ZoneInfo cityZone) {
        LinearLayout container = (LinearLayout) binding.root;
        ItemViews textViews = (ItemViews) binding.texts;
        ClockItem clockItem = item;

        // Get clock parameters from the item
        ClockMode clockMode = clockItem.clockMode;

        // Matches the test in updateClock, so the zone is set on whichever clock is visible.
        final boolean isDigitalClock = clockMode.style == 3;
        final String timeZoneId = cityZone.timeZone.getID();

        updateBackground();
        // Set the time zone and update the clock.
        if (isDigitalClock) {
            ((TextClock) binding.textClock).setTimeZone(timeZoneId);
        } else {
            ((AnalogClock) binding.analogClock).setTimeZone(timeZoneId);
        }

        String cityName = cityZone.name;

        if (clockMode.showPrefix) {

            // A right-to-left or left-to-right mark leads the title to fix the direction in which
            // the prefix, two spaces and city name are laid out. For example, in LTR the title is
            // LRM + prefix + "  " + name.
            String prefix = clockItem.viewInfo.isRtl ? "\u200F" : "\u200E"; // RLM or LRM

            cityName = new StringBuilder(prefix)
                    .append(cityZone.getPrefix())
                    .append("  ")
                    .append(cityName)
                    .toString();
        }

        textViews.title.setText(cityName);

        // Calculate the time zone offset
        final Calendar nowDefault = Calendar.getInstance(TimeZone.getDefault());
        final Calendar nowCity = Calendar.getInstance(cityZone.timeZone);

        // Compares today's weekday in the device zone and in the city. A difference means the city
        // is on a neighbouring day, worded as tomorrow when the city is ahead and yesterday
        // otherwise.
        final boolean isNextDayOfWeek = nowDefault.get(Calendar.DAY_OF_WEEK) != nowCity.get(Calendar.DAY_OF_WEEK);

        final TimeZone defaultTimeZone = TimeZone.getDefault();
        final TimeZone cityTimeZone = TimeZone.getTimeZone(timeZoneId);

        final long timeInMillis = System.currentTimeMillis();
        final long defaultOffset = defaultTimeZone.getOffset(timeInMillis);
        final long cityOffset = cityTimeZone.getOffset(timeInMillis);
        // Offsets are taken at the current instant, so daylight saving in either zone is included.
        // The difference is city minus device.
        final long totalDifferenceMillis = cityOffset - defaultOffset;

        // Example: a city 5 h 30 min ahead gives 19,800,000 ms, so hoursDifference is 5,
        // minutesDifference is 330 % 60 = 30, and hasMinutesDifference is true. For 3 h 30 min
        // behind, division truncates toward zero, giving -3 and -30; the text uses absolute values
        // and takes the direction from isAfter.
        final int hoursDifference = (int) (totalDifferenceMillis / DateUtils.HOUR_IN_MILLIS);
        final int minutesDifference = (int) (totalDifferenceMillis / DateUtils.MINUTE_IN_MILLIS) % 60;
        final boolean hasMinutesDifference = totalDifferenceMillis % DateUtils.HOUR_IN_MILLIS != 0;
        // With zero whole hours the sign comes from the minutes, so 30 min behind gives -30 and
        // counts as behind.
        final boolean isAfter = hoursDifference > 0 || (hoursDifference == 0 && minutesDifference > 0);
        final boolean appliesTimeDiff = hoursDifference != 0 || hasMinutesDifference;

        // The offset line is hidden when both zones share an offset, though the text below is
        // still built and set.
        textViews.offset.setVisibility(appliesTimeDiff ? View.VISIBLE : View.GONE);

        String text;
        // A mixed hours-and-minutes difference uses short plurals in one string. Otherwise one
        // long plural is shown: minutes for a sub-hour difference such as 30 min, hours for whole
        // hours.
        if (hasMinutesDifference && hoursDifference != 0) {
            final String hours = DialogFactory.formatPlural(context, R.plurals.hours_short, Math.abs(hoursDifference));
            final String minutes = DialogFactory.formatPlural(context, R.plurals.minutes_short, Math.abs(minutesDifference));
            final int id = isAfter ? R.string.world_hours_minutes_ahead : R.string.world_hours_minutes_behind;
            text = context.getString(id, hours, minutes);
        } else {
            final String hours = DialogFactory.formatPlural(context, R.plurals.hours, Math.abs(hoursDifference));
            final String minutes = DialogFactory.formatPlural(context, R.plurals.minutes, Math.abs(minutesDifference));
            final int id = isAfter ? R.string.world_time_ahead : R.string.world_time_behind;
            text = context.getString(id, hasMinutesDifference ? minutes : hours);
        }

        if (isNextDayOfWeek) {
            text = context.getString(isAfter ? R.string.world_hours_tomorrow : R.string.world_hours_yesterday, text);
        }

        textViews.offset.setText(text);

        // Notes are stored per city under "key_city_note_" plus the zone id. A null or
        // whitespace-only note hides the note line.
        if (clockMode.showNotes) {
            String prefKey = "key_city_note_" + cityZone.id;
            String note = DeskClockApplication.getDefaultSharedPreferences(context).getString(prefKey, null);
            if (note != null && !note.trim().isEmpty()) {
                textViews.note.setText(note.trim());
                textViews.note.setVisibility(View.VISIBLE);
            } else {
                textViews.note.setVisibility(View.GONE);
            }
            // The click listener receives the untrimmed note, which may be null. With notes off,
            // the row has no click listener.
            container.setOnClickListener(new ZoneClickListener(WorldClockViewHolder.this, cityZone, note, (byte) 1));
        } else {
            container.setOnClickListener(null);
            textViews.note.setVisibility(View.GONE);
        }
    }

    public void updateBackground() {
        int adapterPosition = getPosition();
        // A holder without a position keeps its current background.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            ClockItem clockItem = item;
            final int itemCount = clockItem.getCount();
            if (adapterPosition >= 0) {
                Drawable.ConstantState background;
                // With four items, position 0 gets the top background, 3 the bottom one, and 1 and
                // 2 the middle one.
                if (itemCount <= 1) {
                    background = clockItem.singleBackground;
                } else if (adapterPosition == 0) {
                    background = clockItem.topBackground;
                } else {
                    if (adapterPosition == itemCount - 1) {
                        background = clockItem.bottomBackground;
                    } else {
                        background = clockItem.middleBackground;
                    }
                }
                if (background != null) {
                    LinearLayout clockViewContainer = (LinearLayout) binding.root;
                    // newDrawable gives each row its own Drawable from the shared state. A null
                    // state leaves the previous background in place.
                    clockViewContainer.setBackground(background.newDrawable());
                }
            }
        }
    }
}
