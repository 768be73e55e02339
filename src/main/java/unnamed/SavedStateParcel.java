/*
 * Saved view state that carries the superclass state plus one nested Parcelable, written after the
 * super state and read back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.recyclerview.widget.RecyclerView;

public final class SavedStateParcel extends AbsSavedState {
    public static final Parcelable.Creator<SavedStateParcel> CREATOR = new Parcelable.ClassLoaderCreator<SavedStateParcel>() {
        @Override
        public SavedStateParcel createFromParcel(Parcel in, ClassLoader loader) {
            return new SavedStateParcel(in, loader);
        }

        @Override
        public SavedStateParcel createFromParcel(Parcel in) {
            return new SavedStateParcel(in, null);
        }

        @Override
        public SavedStateParcel[] newArray(int size) {
            return new SavedStateParcel[size];
        }
    };

    public Parcelable parcelable;

    /**
     * The nested parcelable stays null here; callers set the field before the state is written.
     */
    public SavedStateParcel(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedStateParcel(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
        // When no loader is supplied, the nested object is unpacked with the class loader that
        // loaded RecyclerView.LayoutManager.
        this.parcelable = in.readParcelable(classLoader == null ? RecyclerView.LayoutManager.class.getClassLoader() : classLoader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.parcelable, 0);
    }
}
