package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;
import com.best.deskclock.uicomponents.TextTime;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Binds one alarm row: label, time, status and time zone icons, on/off switch, days or snooze
 * text, next date, dismiss button and enabled alpha. Rows are recycled, so each bind sets both the
 * shown and the hidden state of every view it touches.
 */
public final class AlarmItemViewHolder extends RecyclerView.ViewHolder {

    public static long lastRefreshMillis = 0;

    public final Context context;
    public final AlarmItemViews views;
    public final AlarmListAdapter adapter;
    /**
     * Shared by bind and showNextOccurrence. Every use sets the time zone and the current time
     * first, so no value is carried over from an earlier bind.
     */
    public final Calendar calendar = Calendar.getInstance();
    public NameNormalizer alarmItem;

    /**
     * Updated only by updateBackground, and only in compact mode.
     */
    public int currentPosition = 0;
    public int itemCount = 0;

    public AlarmItemViewHolder(AlarmItemViews views, AlarmListAdapter adapter) {
        super((ConstraintLayout) views.root);
        context = itemView.getContext();
        this.views = views;
        this.adapter = adapter;

        LayoutSettings viewInfo = adapter.layoutSettings;
        ColorSettings itemInfo = adapter.colorSettings;

        itemView.setOnClickListener(new ItemClickListener(this, (byte) 0));
        ((TextTime) views.digitalClock).setOnClickListener(new ItemClickListener(this, (byte) 1));
        ((TextTime) views.digitalClock).setOnLongClickListener(new ItemLongClickListener(this, (byte) 2));
        ((ImageView) views.timeZoneIcon).setOnClickListener(new ClickDispatcher(this, viewInfo, (byte) 3));
        ((MaterialTextView) views.dismissButton).setBackground(AlarmUtils.createBackground(context, viewInfo.color));
        ((MaterialTextView) views.dismissButton).setOnClickListener(new ClickDispatcher(this, itemInfo, (byte) 4));
    }

    /**
     * Must run on every rebind. A recycled row keeps the previous alarm's text, visibility, size
     * and alpha unless this method sets them again.
     */
    public final void bind(NameNormalizer alarmItem) {
        this.alarmItem = alarmItem;
        final Alarm alarm = alarmItem.entry;
        final AlarmSettings settings = alarmItem.handler;
        final AlarmItemClickListener mClickHandler = adapter.clickListener;

        // Update item's background
        updateBackground();

        // Label-related views
        if (alarm.label != null && !alarm.label.isEmpty()) {
            // Enabled alarms show their label in bold and disabled ones in the regular typeface.
            final Typeface typeface = alarm.enabled
                    ? adapter.displaySettings.boldTypeface
                    : adapter.displaySettings.regularTypeface;
            ((MaterialTextView) views.label).setTypeface(typeface);
            ((MaterialTextView) views.label).setText(alarm.label);
            // Show the label.
            ((MaterialTextView) views.label).setVisibility(View.VISIBLE);
            ((MaterialTextView) views.label).setContentDescription(context.getString(R.string.label_description) +" "+ alarm.label);
        } else {
            // Hide the label.
            ((MaterialTextView) views.label).setVisibility(View.GONE);
        }

        // Setup textClock
        Typeface typeface = adapter.displaySettings.clockTypeface != null
                ? adapter.displaySettings.clockTypeface
                : adapter.displaySettings.boldTypeface;
        TextTime cView = (TextTime) views.digitalClock;
        cView.setFormat(adapter.showSeconds, adapter.labelText, adapter.dateText);
        cView.setTypeface(typeface);
        // In a layout preview the fields are left alone and updateTime is not called.
        if (!cView.isInEditMode()) {
            cView.hour = alarm.hour;
            cView.minute = alarm.minutes;
            cView.updateTime();
        }

        // Status icon
        ((ImageView) views.statusIcon).setVisibility(alarm.showStatusIcon ? View.VISIBLE : View.GONE);

        // Timezone indicator
        TimeZone timeZone = alarm.getTimeZone();
        // The icon depends on the offsets at this instant, not on the zone IDs. Two different
        // zones with the same current offset show no icon, and a daylight saving change in only
        // one of them can switch the icon on or off.
        TimeZone currentTimeZone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        int alarmOffset = timeZone.getOffset(now);
        int localOffset = currentTimeZone.getOffset(now);
        if (alarmOffset != localOffset) {
            // Show the time zone icon
            ((ImageView) views.timeZoneIcon).setVisibility(View.VISIBLE);
        } else {
            // Hide the time zone icon
            ((ImageView) views.timeZoneIcon).setVisibility(View.GONE);
        }

        // Silent alarms get a dedicated switch thumb icon
        if (RingtoneConstants.SILENT_RINGTONE_URI.equals(alarm.alarmRingtone)) {
            ((MaterialSwitch) views.onOffSwitch).setThumbIconResource(R.drawable.ic_ringtone_silent_filled);
        } else {
            ((MaterialSwitch) views.onOffSwitch).setThumbIconResource(R.drawable.alarm_switch_thumb_icon);
        }

        // Switch to turn the alarm on/off
        ((MaterialSwitch) views.onOffSwitch).setOnCheckedChangeListener(null);
        ((MaterialSwitch) views.onOffSwitch).setChecked(alarm.enabled);
        ((MaterialSwitch) views.onOffSwitch).setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 1));

        // Days of week or label
        boolean isAlarmFiringNow = AlarmEvents.isFiring(alarm.id);

        // When snoozed, update the UI with the snooze handler and relevant text.
        AlarmSettings alarmHandler = null;

        // Checks if the alarm has been snoozed recently (within 10 seconds).
        final Long snoozeStart = (Long) AlarmEvents.snoozeStartTimes.get(alarm.id);
        // A snooze entry counts for only 10,000 ms of elapsedRealtime, a clock that wall-clock
        // changes do not move. Older entries are removed from both maps, which keeps the two maps
        // in step.
        if (snoozeStart != null) {
            long millisSince = SystemClock.elapsedRealtime() - snoozeStart;
            if (millisSince < 10000) {
                alarmHandler = (AlarmSettings) AlarmEvents.snoozeHandlers.get(alarm.id);
            } else {
                // Stale snooze: remove it from the maps
                AlarmEvents.snoozeHandlers.remove(alarm.id);
                AlarmEvents.snoozeStartTimes.remove(alarm.id);
            }
        }

        // Update the alarm view: snooze handling cascades to firing states, then idle states.
        if (alarmHandler != null && !isAlarmFiringNow) {
            // Case: The alarm is snoozed (not firing). Show when the snooze ends.
            ((MaterialTextView) views.daysOfWeek).setTypeface(adapter.displaySettings.boldTypeface);
            ((MaterialTextView) views.daysOfWeek).setText(context.getString(R.string.alarm_alert_snooze_until,
                    ClockVisibilityHelper.formatTime(context, alarmHandler.getAlarmTime(), true)));
        } else if (isAlarmFiringNow) {
            // Case: Alarm is actively firing (ringing).
            if (alarm.daysOfWeek.isRepeating()) {
                // Show repeat days if recurring.
                showRepeatDays(alarm, settings);
            } else if (alarm.isSpecifiedDate()) {
                // Show next scheduled occurrence for alarms with a date.
                showNextOccurrence(alarm);
            } else {
                // Use 'calendar' field for status checking (today/tomorrow).
                calendar.setTimeZone(alarm.getTimeZone());
                // Reset the shared calendar to now in the alarm's zone before asking isTomorrow.
                calendar.setTimeInMillis(System.currentTimeMillis());

                if (alarm.isTomorrow(calendar)) {
                    showLabel(context.getString(R.string.alarm_tomorrow));
                } else {
                    showLabel(context.getString(R.string.alarm_today));
                }
            }
        } else {
            // Case: Alarm is not firing.
            if (mClickHandler.hasActiveInstance(alarm) && alarm.state == 2) {
                // Show when the snooze ends.
                ((MaterialTextView) views.daysOfWeek).setTypeface(adapter.displaySettings.boldTypeface);
                ((MaterialTextView) views.daysOfWeek).setText(context.getString(R.string.alarm_alert_snooze_until,
                        ClockVisibilityHelper.formatTime(context, settings.getAlarmTime(), true)));
            } else if (alarm.daysOfWeek.isRepeating()) {
                // Show repeat days if recurring.
                showRepeatDays(alarm, settings);
            } else if (alarm.isSpecifiedDate()) {
                // Show next scheduled occurrence for alarms with a date.
                showNextOccurrence(alarm);
            } else {
                // Fallback for non-recurring alarms without a date.
                calendar.setTimeZone(alarm.getTimeZone());
                calendar.setTimeInMillis(System.currentTimeMillis());

                if (alarm.isTomorrow(calendar)) {
                    showLabel(context.getString(R.string.alarm_tomorrow));
                } else {
                    showLabel(context.getString(R.string.alarm_today));
                }
            }
        }

        // Day
        if (alarm.enabled && alarm.daysOfWeek.isRepeating()) {
            // If the stored instance time is already past in the alarm's zone, the next trigger is
            // computed from now.
            Calendar rightNow = Calendar.getInstance(alarm.getTimeZone());
            // If the nextAlarm is after right now, use it as the calendar of alarms
            Calendar nextAlarm = settings.getAlarmTime().after(rightNow)
                    ? settings.getAlarmTime() : alarm.getNextAlarmTime(rightNow);
            calendar.setTimeZone(alarm.getTimeZone());
            calendar.setTimeInMillis(System.currentTimeMillis());
            Calendar today = (Calendar) calendar.clone();
            // reset the hours for getting the accurate day difference
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            Calendar nextAlarmDay = (Calendar) nextAlarm.clone();
            nextAlarmDay.set(Calendar.HOUR_OF_DAY, 0);
            nextAlarmDay.set(Calendar.MINUTE, 0);
            nextAlarmDay.set(Calendar.SECOND, 0);
            nextAlarmDay.set(Calendar.MILLISECOND, 0);
            // 8.64E07 is the number of milliseconds in a day. Rounding absorbs 23- and 25-hour
            // days. For example, two midnights apart across a spring-forward day is 169,200,000
            // ms, which gives 1.96 and rounds to 2.
            final long diffDays = Math.round(
                    (nextAlarmDay.getTimeInMillis() - today.getTimeInMillis()) / 8.64E07);
            // When the next trigger is fewer than 6 days away, the days text is enough. The date
            // is hidden and the clock keeps the large 48sp size.
            if (diffDays < 6) {
                ((MaterialTextView) views.date).setVisibility(View.GONE);
                // Adjust textView size to occupy space properly as seconds textView is visible
                ((TextTime) views.digitalClock).setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            } else {
                // Show the date of the next alarm.
                int alarmYear = nextAlarm.get(Calendar.YEAR);
                int currentYear = calendar.get(Calendar.YEAR);
                // The year is shown only when the next trigger falls in a different calendar year
                // than now in the alarm's zone.
                boolean showYear = currentYear != alarmYear;
                // This formatter belongs to the adapter and is shared, so setTimeZone changes it
                // for other rows too. The zone is therefore set on every use.
                DateFormat sdf = showYear ? adapter.dateFormat : adapter.timeFormat;
                // this should use the alarm's timezone
                sdf.setTimeZone(alarm.getTimeZone());
                final String dateViewText = sdf.format(nextAlarm.getTime());
                ((MaterialTextView) views.date).setText(DialogFactory.styleText(dateViewText, adapter.formatSettings.accentColor));
                ((MaterialTextView) views.date).setVisibility(View.VISIBLE);
                // Adjust textView size as date and seconds textViews are visible
                boolean skipLabel = (alarm.label == null || alarm.label.isEmpty());
                ((TextTime) views.digitalClock).setTextSize(TypedValue.COMPLEX_UNIT_SP, skipLabel ? 48 : 32);
            }
        } else {
            ((MaterialTextView) views.date).setVisibility(View.GONE);
            // Adjust textView size to occupy space properly as seconds textView is visible
            ((TextTime) views.digitalClock).setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        }

        // Hide the dismiss button while this alarm is firing unless the feature is enabled.
        // Otherwise, show it when the click handler reports an active instance of this alarm,
        // with the delete text for alarms that are deleted after use.
        if (AlarmEvents.isFiring(alarm.id)
                && !mClickHandler.fragment.prefs.getBoolean(
                        "key_display_dismiss_button", false)) { // hide button if feature is disabled
            ((MaterialTextView) views.dismissButton).setVisibility(View.GONE);
        } else if (mClickHandler.hasActiveInstance(alarm)) {
            ((MaterialTextView) views.dismissButton).setText(alarm.isDeleteAfterUse()
                    ? context.getString(R.string.alarm_alert_dismiss_and_delete_text_button)
                    : context.getString(R.string.alarm_alert_dismiss_text));
            ((MaterialTextView) views.dismissButton).setVisibility(View.VISIBLE);
        } else {
            ((MaterialTextView) views.dismissButton).setVisibility(View.GONE);
        }

        // Update the enabled/disabled alpha.
        final float enabledAlpha = alarm.enabled ? 1.0f : 0.6f;
        ((MaterialTextView) views.label).animate().cancel();
        ((TextTime) views.digitalClock).animate().cancel();
        ((MaterialTextView) views.daysOfWeek).animate().cancel();
        // The three fades were cancelled above, so a fade left over from the previous bind cannot
        // finish at the wrong alpha. The clock's alpha stands for all three views.
        if (((TextTime) views.digitalClock).getAlpha() != enabledAlpha) {
            if (!itemView.isAttachedToWindow()) {
                // The alpha doesn't need to animate if the view is not attached to the window.
                ((MaterialTextView) views.label).setAlpha(enabledAlpha);
                ((TextTime) views.digitalClock).setAlpha(enabledAlpha);
                ((MaterialTextView) views.daysOfWeek).setAlpha(enabledAlpha);
            } else {
                ((MaterialTextView) views.label).animate().alpha(enabledAlpha).setDuration(300L).start();
                ((TextTime) views.digitalClock).animate().alpha(enabledAlpha).setDuration(300L).start();
                ((MaterialTextView) views.daysOfWeek).animate().alpha(enabledAlpha).setDuration(300L).start();
            }
        }
        // Read aloud as the shown time followed by the label, or by the default label when the
        // alarm has none.
        itemView.setContentDescription(((TextTime) views.digitalClock).getText()
                +" "+ (alarm.label == null || alarm.label.isEmpty()
                        ? context.getString(R.string.default_label) : alarm.label));
    }

    /**
     * Updates the background drawable for the item view.
     * The background is determined by the item's position in the list (top, middle, bottom,
     * or a single isolated item) and the current layout style (compact vs. expanded).
     */
    public final void updateBackground() {
        AlarmListAdapter adapter = this.adapter;
        // Nothing is done without an adapter or a position. The row keeps its previous background.
        if (adapter == null) return;
        int position = getAdapterPosition();
        // -1 means the holder has no adapter position right now.
        if (position == -1) return;
        Drawable.ConstantState drawableState = null;

        // Update the position and item count if we're in compact mode
        if (adapter.isCompact) {
            currentPosition = position;
            // Corners follow the filtered list, not the full alarm list. For example, with 3
            // filtered items, position 0 gets top corners, 1 none and 2 bottom corners.
            itemCount = adapter.filteredItems.size();

            // Handle edge case with only one item
            if (itemCount <= 1) {
                drawableState = adapter.iconStateMain; // Whole round corner
            } else if (currentPosition == 0) {
                drawableState = adapter.iconStateTop; // Top corner round
            } else if (currentPosition == itemCount - 1) {
                drawableState = adapter.iconStateBottom; // Bottom corner round
            } else {
                drawableState = adapter.iconStateMiddle; // No round corner
            }
        } else {
            drawableState = adapter.iconStateSingle;
        }

        if (drawableState != null) {
            // newDrawable gives each row its own drawable built from the shared constant state.
            itemView.setBackground(drawableState.newDrawable());
        }
    }

    /**
     * Shows the given text in the days-of-week view with the regular typeface.
     */
    public final void showLabel(CharSequence text) {
        ((MaterialTextView) views.daysOfWeek).setTypeface(adapter.displaySettings.regularTypeface);
        ((MaterialTextView) views.daysOfWeek).setText(text);
    }

    /**
     * Sets the days of the week for a repeating alarm and sets the content description
     * for the view (unlike the one displayed, this one has full text).
     */
    public final void showRepeatDays(Alarm alarm, AlarmSettings settings) {
        AlarmListAdapter adapter = this.adapter;
        CharSequence daysOfWeek = "";
        final CharSequence daysOfWeekDescription;
        final ThemeSettings settings1 = adapter.themeSettings;
        // The content description is always the full-text form, whatever shorter text is
        // displayed.
        daysOfWeekDescription = alarm.daysOfWeek.getText(context, settings1, true);
        // The pause range text replaces the days only for an enabled alarm whose pause has not
        // expired and whose next alarm time falls after the pause end.
        if (alarm.enabled && alarm.hasPauseRange() && !ClockVisibilityHelper.isExpired(alarm.pauseEnd)) {
            if (settings.getAlarmTime().getTimeInMillis() > alarm.pauseEnd) {
                daysOfWeek = context.getString(R.string.pause_alarm_range,
                    ClockVisibilityHelper.formatDateRange(context, alarm.pauseStart, alarm.pauseEnd));
                showLabel(daysOfWeek);
                ((MaterialTextView) views.daysOfWeek).setContentDescription(daysOfWeek);
                // Returning here keeps the pause text as the content description as well.
                return;
            }
        }
        if (alarm.enabled) {
            Calendar rightNow = Calendar.getInstance(alarm.getTimeZone());
            Calendar nextTriggerTime = settings.getAlarmTime().after(rightNow)
                    ? settings.getAlarmTime() : alarm.getNextAlarmTime(rightNow);
            // The day list starts from the weekday of the next trigger.
            int currentWeekDay = nextTriggerTime.get(Calendar.DAY_OF_WEEK);
            // 127: the alarm repeats on every day of the week
            if (alarm.daysOfWeek.bits == 127) {
                // For alarms that repeat every day, a per-alarm preference chooses between a list
                // starting at the next trigger day and the plain text.
                if (PreferenceUtils.isNextDayShown(
                        adapter.clickListener.fragment.prefs, alarm.id)) {
                    daysOfWeek = alarm.daysOfWeek.getTextFrom(context, settings1, currentWeekDay);
                } else {
                    daysOfWeek = alarm.daysOfWeek.getText(context, settings1, false);
                }
            } else {
                daysOfWeek = alarm.daysOfWeek.getTextFrom(context, settings1, currentWeekDay);
            }
        }
        else {
            // Disabled alarms always get the plain text, with no next-trigger ordering.
            daysOfWeek = alarm.daysOfWeek.getText(context, settings1, false);
        }
        showLabel(daysOfWeek);
        ((MaterialTextView) views.daysOfWeek).setContentDescription(daysOfWeekDescription);
    }

    /**
     * Highlight the next occurrence of the alarm.
     */
    public final void showNextOccurrence(Alarm alarm) {
        // isTimePassed reads the shared calendar, so it is reset to now in the alarm's zone first.
        calendar.setTimeZone(alarm.getTimeZone());
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (alarm.isDateTomorrow()) {
            showLabel(context.getString(R.string.alarm_tomorrow));
        } else if (alarm.isDateToday()) {
            // A date of today whose time has already passed is labeled as tomorrow.
            final int resource = alarm.isTimePassed(calendar)
                    ? R.string.alarm_tomorrow : R.string.alarm_today;
            showLabel(context.getString(resource));
        } else {
            showLabel(context.getString(R.string.alarm_scheduled_for,
                ClockVisibilityHelper.formatAlarmDate(context, alarm)));
        }
    }
}
