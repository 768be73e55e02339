package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateParcel extends SavedStateBase {
    public static final Parcelable.Creator<SavedStateParcel> CREATOR = new SavedStateCreator((byte) 8);

    public Parcelable parcelable;

    public SavedStateParcel(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedStateParcel(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
        // A null class loader falls back to ParcelableHost's loader.
        this.parcelable = in.readParcelable(classLoader == null ? ParcelableHost.class.getClassLoader() : classLoader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The write order must mirror the read order: superclass state first, then the parcelable.
        super.writeToParcel(out, flags);
        out.writeParcelable(this.parcelable, 0);
    }
}
