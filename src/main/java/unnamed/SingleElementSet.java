/*
 * A set that holds exactly one non-null element, with no way shown to change it after
 * construction. Membership, hashing and string form all come from that single element.
 */
package unnamed;

import java.util.Iterator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;
import java.util.AbstractSet;

/**
 * A set containing a single element.
 */
public final class SingleElementSet extends AbstractSet {
    public final transient Object element;

    public SingleElementSet(Object element) {
        // Calling getClass on null throws a NullPointerException, so a null element is rejected
        // here.
        element.getClass();
        this.element = element;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean contains(final Object target) {
        // Uses element.equals(target), so a null target gives false.
        return element.equals(target);
    }

    public final UnmodifiableIterator listIterator() {
        return Iterators.singletonIterator(element);
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    public final ImmutableList asImmutableList() {
        return ImmutableList.of(element);
    }

    public final boolean isPartialView() {
        return false;
    }

    /**
     * Writes the element at index i and returns the next free index. For example, i = 3 fills
     * objects[3] and returns 4.
     */
    public final int copyInto(int i, Object[] objects) {
        objects[i] = element;
        return i + 1;
    }

    @Override
    public final int hashCode() {
        // Equals the element's own hash code, which matches the Set rule that the hash is the sum
        // of the elements' hash codes.
        return element.hashCode();
    }

    @Override
    public final String toString() {
        return "[" + element.toString() + "]";
    }
}
