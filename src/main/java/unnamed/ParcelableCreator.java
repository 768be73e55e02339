package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The creator of the app's parcelables; `kind` picks the class. Kind 29 is the repeat-days state
 * of the date pickers (ParcelableClockState).
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableClockState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableClockState[size];
    }
}
