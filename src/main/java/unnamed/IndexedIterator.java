/*
 * Index-based iterator over the keys (kind 0) or values (kind 1) of an androidx SimpleArrayMap, or
 * the elements of an ArraySet (kind 2), with remove support. The size is captured at construction
 * and reduced only by this iterator's remove, so changes made to the container by other code are
 * not tracked.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import androidx.collection.ArraySet;
import androidx.collection.SimpleArrayMap;

public final class IndexedIterator implements Iterator {
    public boolean canRemove;
    public int cursor;
    public byte kind;
    public int size;
    public Object source;

    /**
     * b is expected to be 0 for keys or 1 for values.
     */
    public IndexedIterator(SimpleArrayMap map, byte b) {
        this(map.size());
        this.kind = b;
        this.source = map;
    }

    public IndexedIterator(ArraySet set) {
        this(set.size());
        this.kind = 2;
        this.source = set;
    }

    /**
     * Base constructor, which sets only the size; the other constructors fill in kind and source.
     */
    public IndexedIterator(int i) {
        this.size = i;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object obj;
        if (hasNext()) {
            int i = this.cursor;
            byte b = this.kind;
            Object container = this.source;
            switch (b) {
                case 0:
                    obj = ((SimpleArrayMap) container).keyAt(i);
                    break;
                case 1:
                    obj = ((SimpleArrayMap) container).valueAt(i);
                    break;
                default:
                    obj = ((ArraySet) container).valueAt(i);
                    break;
            }
            this.cursor++;
            // Allows exactly one remove after each next.
            this.canRemove = true;
            return obj;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.canRemove) {
            // The cursor steps back to the element just returned, because removing it shifts the
            // later entries down by one; after returning index 2, the cursor goes back to 2 and
            // the next call reads what was index 3.
            int i = this.cursor - 1;
            this.cursor = i;
            byte b = this.kind;
            Object obj = this.source;
            switch (b) {
                case 0:
                    ((SimpleArrayMap) obj).removeAt(i);
                    break;
                case 1:
                    ((SimpleArrayMap) obj).removeAt(i);
                    break;
                default:
                    ((ArraySet) obj).removeAt(i);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        // A remove with no preceding next, or a second remove after one next, is reported through
        // MultiModeHandler.
        MultiModeHandler.throwIllegalStateMessage("Call next() before removing an element.");
    }
}
