/*
 * Maps int keys to RecyclerView RecycledViewPool ScrapData objects in a SparseArray, creating each
 * one on first request.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class SparseStateMap {
    public Set keys;
    public int count;
    public SparseArray map;

    public final Object getOrCreate(int key) {
        SparseArray array = this.map;
        Object slot = array.get(key);
        // map must be set before use; a missing key gives null, so a new entry is created and
        // stored.
        if (slot == null) {
            slot = Reflect.newInstance("androidx.recyclerview.widget.RecyclerView$RecycledViewPool$ScrapData", new Class<?>[0]);
            array.put(key, slot);
        }
        return slot;
    }
}
