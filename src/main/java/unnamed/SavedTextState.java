package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedTextState extends SavedStateBase {

    public static final Parcelable.Creator<SavedTextState> CREATOR = new ParcelCreator((byte) 12);

    public String text;

    public SavedTextState() {
    }

    /**
     * The read order must match writeToParcel: superclass state first, then text.
     */
    public SavedTextState(Parcel in) {
        super(in, 0);
        text = in.readString();
    }


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(text);
    }
}
