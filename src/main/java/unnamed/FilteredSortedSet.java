/*
 * A live view of a sorted set that exposes only the elements matching the predicate. The
 * unfiltered field must actually hold a SortedSet, because the sorted operations cast to it. first
 * and last scan the underlying set in order. headSet, subSet and tailSet wrap the matching range
 * of the underlying set with the same predicate, so nested views stay filtered and live.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import com.google.common.base.Predicate;
import com.google.common.collect.ForwardingSet;
import com.google.common.collect.Sets;

public final class FilteredSortedSet extends ForwardingSet implements SortedSet {
    public final Set unfiltered;
    public final Predicate predicate;

    public FilteredSortedSet(Set set, Predicate predicate) {
        unfiltered = set;
        this.predicate = predicate;
    }

    @Override
    protected final Set delegate() {
        // Size, iteration, contains, add, equals and hashCode come from Guava's filtered view.
        return Sets.filter(unfiltered, predicate);
    }

    @Override
    public final Comparator comparator() {
        return ((SortedSet) this.unfiltered).comparator();
    }

    @Override
    public final Object first() {
        Iterator it = this.unfiltered.iterator();
        // Calling getClass on the iterator and the predicate throws NullPointerException at once
        // if either is null.
        it.getClass();
        this.predicate.getClass();
        while (it.hasNext()) {
            Object element = it.next();
            if (this.predicate.apply(element)) {
                return element;
            }
        }
        // This is reached only when no element passes, including when the set is empty.
        throw new NoSuchElementException();
    }

    @Override
    public final SortedSet headSet(Object obj) {
        return new FilteredSortedSet(((SortedSet) this.unfiltered).headSet(obj), this.predicate);
    }

    @Override
    public final Object last() {
        SortedSet sortedSet = (SortedSet) this.unfiltered;
        while (true) {
            // last works down from the top. For example, in {1, 2, 3} with an "is even" predicate,
            // 3 fails, the search moves to headSet(3) = {1, 2}, and 2 is returned. If nothing
            // matches, last() on the emptied head set throws NoSuchElementException.
            Object last = sortedSet.last();
            if (this.predicate.apply(last)) {
                return last;
            }
            sortedSet = sortedSet.headSet(last);
        }
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return new FilteredSortedSet(((SortedSet) this.unfiltered).subSet(fromElement, toElement), this.predicate);
    }

    @Override
    public final SortedSet tailSet(Object obj) {
        return new FilteredSortedSet(((SortedSet) this.unfiltered).tailSet(obj), this.predicate);
    }
}
