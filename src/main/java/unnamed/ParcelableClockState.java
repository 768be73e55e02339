package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Only position crosses the parcel. Calendar and dateState are rebuilt from it, and the drawable
 * fields always come back null.
 */
public final class ParcelableClockState implements Parcelable {

    public transient Calendar calendar;
    public transient DaysOfWeek dateState;
    public final int position;
    public InsetDrawable insetStart;
    public InsetDrawable insetEnd;
    public ColorDrawable colorStart;
    public ColorDrawable colorEnd;

    public ParcelableClockState(Parcel source) {
        // The read order must match writeToParcel, which writes this single int.
        position = source.readInt();
        initTransients();
    }

    public ParcelableClockState(int position) {
        this.position = position;
        initTransients();
    }

    public void initTransients() {
        // The calendar is always in UTC, whatever the device zone.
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
}
