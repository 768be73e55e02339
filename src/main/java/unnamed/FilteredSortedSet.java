package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import com.google.common.base.Predicate;

public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    public FilteredSortedSet(Set set, Predicate equivalence) {
        super(set, equivalence);
    }

    @Override
    public final Comparator comparator() {
        // Filtering keeps the backing set's order, so its comparator applies unchanged.
        return ((SortedSet) super.unfiltered).comparator();
    }

    @Override
    public final Object first() {
        // Scans in ascending order and returns the first element the predicate accepts. When none
        // passes, it throws NoSuchElementException.
        Iterator it = super.unfiltered.iterator();
        it.getClass();
        super.predicate.getClass();
        while (it.hasNext()) {
            Object element = it.next();
            if (super.predicate.apply(element)) {
                return element;
            }
        }
        throw new NoSuchElementException();
    }

    @Override
    public final SortedSet headSet(Object obj) {
        // Range views wrap a view of the backing set with the same predicate, so later changes to
        // the backing set show through.
        return new FilteredSortedSet(((SortedSet) super.unfiltered).headSet(obj), super.predicate);
    }

    @Override
    public final Object last() {
        SortedSet sortedSet = (SortedSet) super.unfiltered;
        while (true) {
            // Walks downward by shrinking to the head set below each rejected element. If nothing
            // passes, last() on the emptied view throws NoSuchElementException.
            Object last = sortedSet.last();
            if (super.predicate.apply(last)) {
                return last;
            }
            sortedSet = sortedSet.headSet(last);
        }
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return new FilteredSortedSet(((SortedSet) super.unfiltered).subSet(fromElement, toElement), super.predicate);
    }

    @Override
    public final SortedSet tailSet(Object obj) {
        return new FilteredSortedSet(((SortedSet) super.unfiltered).tailSet(obj), super.predicate);
    }
}
