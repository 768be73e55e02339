/*
 * A Material date picker decorator that puts a short bar under each day whose weekday is in a
 * repeat set, inverting its colour on the selected day. Only position crosses a parcel; both
 * constructors rebuild the UTC calendar and the DaysOfWeek from it. initialize must run before
 * getCompoundDrawableBottom, which hands out the drawables that initialize creates.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.material.datepicker.DayViewDecorator;

import java.util.Calendar;
import java.util.TimeZone;

public final class ParcelableClockState extends DayViewDecorator {

    /**
     * Not parceled; initTransients rebuilds this and dateState from position.
     */
    public transient Calendar calendar;
    public transient DaysOfWeek dateState;
    public final int position;
    public InsetDrawable insetStart;
    public InsetDrawable insetEnd;
    public ColorDrawable colorStart;
    public ColorDrawable colorEnd;

    /**
     * Reads the one int that writeToParcel writes.
     */
    public ParcelableClockState(Parcel source) {
        position = source.readInt();
        initTransients();
    }

    public ParcelableClockState(int position) {
        this.position = position;
        initTransients();
    }

    public void initTransients() {
        // UTC avoids any zone shift when a bare date is set and its weekday is read back.
        calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        dateState = new DaysOfWeek(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
    }

    public static final Creator<ParcelableClockState> CREATOR = new ParcelableCreator((byte) 29);

    /**
     * The marks under the days the alarm repeats on: a small bar in the accent colour, inverted
     * on the selected day. position holds the repeat day bits.
     */
    @Override
    public void initialize(Context context) {
        final Integer accent = ViewUtils.resolveThemeColor(context, androidx.appcompat.R.attr.colorPrimary);
        // A theme without colorPrimary falls back to a fixed colour.
        colorStart = new ColorDrawable(accent != null ? accent : 0xFF3949AB);
        colorEnd = new ColorDrawable(0xFFFFFFFF);
        insetStart = new InsetDrawable(colorStart, 0, 0, 0, 0);
        // The bounds are set by hand to 16 by 4 pixels.
        insetStart.setBounds(0, 0, 16, 4);
        insetEnd = new InsetDrawable(colorEnd, 0, 0, 0, 0);
        insetEnd.setBounds(0, 0, 16, 4);
    }

    @Override
    public Drawable getCompoundDrawableBottom(Context context, int year, int month, int day, boolean valid, boolean selected) {
        // clear drops the time fields, so only year, month and day decide DAY_OF_WEEK, which runs
        // from 1 (Sunday) to 7 (Saturday).
        calendar.clear();
        calendar.set(year, month, day);
        if (!dateState.isOn(calendar.get(Calendar.DAY_OF_WEEK))) {
            return null;
        }
        return selected ? insetEnd : insetStart;
    }
}
