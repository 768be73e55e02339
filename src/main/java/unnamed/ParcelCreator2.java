/*
 * Recreates six parcelable types from a Parcel, chosen by kind: 0 SavedState, 1 LongHolder, 2
 * IntBundle, 3 ExtendedState, 4 RectInts and any other ParcelData. newArray returns a typed array
 * of the same class for each kind. Fields are read in a fixed order, so whatever wrote the parcel
 * must have written them in exactly that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.Creator  {
    public final byte kind;

    public ParcelCreator2(byte kind) {
         this.kind = kind;
     }

    @Override
    public final Object createFromParcel(Parcel parcel) {
         switch (kind) {
             case 0:
                 return new SavedState(parcel);
             case 1:
                 LongHolder item = new LongHolder();
                 // readValue gives back null when a null was written, so value can be null.
                 item.value = (Long) parcel.readValue(Long.class.getClassLoader());
                 return item;
             case 2:
                 IntBundle intBundle = new IntBundle();
                intBundle.first = parcel.readInt();
                intBundle.second = parcel.readInt();
                // Booleans travel as ints, and only 1 reads as true; for example 2 reads as false.
                intBundle.flag = parcel.readInt() == 1;
                // Each array is preceded by its length; a length of 0 or less leaves values null
                // rather than an empty array.
                int len = parcel.readInt();
                if (len > 0) {
                    int[] items = new int[len];
                    intBundle.values = items;
                    parcel.readIntArray(items);
                }
                 return intBundle;
             case 3:
                 ExtendedState extendedState = new ExtendedState();
                extendedState.first = parcel.readInt();
                extendedState.second = parcel.readInt();
                int len1 = parcel.readInt();
                // The size is kept even when it is not positive, so primarySize can be 0 or
                // negative while primaryValues stays null.
                extendedState.primarySize = len1;
                if (len1 > 0) {
                    int[] items = new int[len1];
                    extendedState.primaryValues = items;
                    parcel.readIntArray(items);
                }
                int len2 = parcel.readInt();
                extendedState.secondarySize = len2;
                if (len2 > 0) {
                    int[] items = new int[len2];
                    extendedState.secondaryValues = items;
                    parcel.readIntArray(items);
                }
                // The three flags follow both arrays, each read as an int where only 1 means true.
                extendedState.firstFlag = parcel.readInt() == 1;
                extendedState.secondFlag = parcel.readInt() == 1;
                extendedState.thirdFlag = parcel.readInt() == 1;
                extendedState.bundles = parcel.readArrayList(IntBundle.class.getClassLoader());
                return extendedState;
             case 4:
                 // Java evaluates arguments left to right, so the four ints fill the constructor's
                 // parameters in the order they were read.
                 return new RectInts(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
             default:
                 return new ParcelData(parcel);
         }
     }

    @Override
    public final Object[] newArray(int size) {
         switch (kind) {
             case 0:
                 return new SavedState[size];
             case 1:
                 return new LongHolder[size];
             case 2:
                 return new IntBundle[size];
             case 3:
                 return new ExtendedState[size];
             case 4:
                 return new RectInts[size];
             default:
                 return new ParcelData[size];
         }
     }
 }
