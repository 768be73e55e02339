package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class SparseStateMap {
    public Set keys;
    public int count;
    public SparseArray map;

    /**
     * Returns the slot for key, creating and storing an empty one on first access. map must be set
     * before this is called.
     */
    public final SparseSlot getOrCreate(int key) {
        SparseArray array = this.map;
        SparseSlot slot = (SparseSlot) array.get(key);
        if (slot == null) {
            slot = new SparseSlot();
            array.put(key, slot);
        }
        return slot;
    }
}
