/*
 * Saved view state that carries one string alongside the superclass state through a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedTextState extends AbsSavedState {

    public static final Parcelable.Creator<SavedTextState> CREATOR = new Parcelable.Creator<SavedTextState>() {
        @Override
        public SavedTextState createFromParcel(Parcel in) {
            return new SavedTextState(in);
        }

        @Override
        public SavedTextState[] newArray(int size) {
            return new SavedTextState[size];
        }
    };

    /**
     * May be null, since Parcel strings round-trip null.
     */
    public String text;

    public SavedTextState() {
        super(EMPTY_STATE);
    }

    public SavedTextState(Parcel in) {
        // Superclass state is read first, so this order must mirror writeToParcel: super first,
        // then text.
        super(in, null);
        text = in.readString();
    }


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(text);
    }
}
