/*
 * Presents the keys of a NavigableMap as a NavigableSet. Point queries (ceiling, floor, higher,
 * lower) go to the matching key methods of the backing map. Each range or descending view is a new
 * instance over the matching map view and carries the same owner. pollFirst and pollLast take the
 * first element of the ascending or descending iterator, remove it through that iterator and
 * return it, so the removal acts on whatever map that iterator walks.
 */
package com.google.common.collect;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

public final class NavigableMapKeySet extends Maps.SortedKeySet implements NavigableSet {
    /**
     * Passed unchanged to every head, tail, sub and descending view built from this set; no method
     * here reads it otherwise.
     */
    public final AbstractMapBasedMultimap owner;

    public NavigableMapKeySet(AbstractMapBasedMultimap multimap, NavigableMap navigableMap) {
        super(navigableMap);
        this.owner = multimap;
    }

    @Override
    public final NavigableMap map() {
        // The only constructor takes a NavigableMap, so this cast holds for instances built
        // through it.
        return (NavigableMap) this.map;
    }

    @Override // java.util.NavigableSet
    public final Object ceiling(Object obj) {
        return a().ceilingKey(obj);
    }

    @Override // java.util.NavigableSet
    public final Iterator descendingIterator() {
        // Iterates a fresh descending view, so for keys {1, 2, 3} it yields 3, 2, 1.
        return ((Maps.KeySet) descendingSet()).iterator();
    }

    @Override // java.util.NavigableSet
    public final NavigableSet descendingSet() {
        NavigableMap descendingMap = a().descendingMap();
        AbstractMapBasedMultimap multimap = this.owner;
        return new NavigableMapKeySet(multimap, descendingMap);
    }

    @Override // java.util.NavigableSet
    public final Object floor(Object obj) {
        return a().floorKey(obj);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet headSet(Object obj, boolean z) {
        NavigableMap headMap = a().headMap(obj, z);
        AbstractMapBasedMultimap multimap = this.owner;
        return new NavigableMapKeySet(multimap, headMap);
    }

    @Override // java.util.SortedSet
    public final SortedSet headSet(Object obj) {
        // Excludes the bound: with keys {1, 2, 3}, headSet(2) is {1}.
        return headSet(obj, false);
    }

    @Override // java.util.NavigableSet
    public final Object higher(Object obj) {
        return a().higherKey(obj);
    }

    @Override // java.util.NavigableSet
    public final Object lower(Object obj) {
        return a().lowerKey(obj);
    }

    @Override // java.util.NavigableSet
    public final Object pollFirst() {
        Iterator it = iterator();
        // An empty set yields null rather than throwing.
        if (!it.hasNext()) {
            return null;
        }
        Object next = it.next();
        // Must follow next(), since remove() acts on the element just returned.
        it.remove();
        return next;
    }

    @Override // java.util.NavigableSet
    public final Object pollLast() {
        Iterator descendingIterator = descendingIterator();
        if (!descendingIterator.hasNext()) {
            return null;
        }
        Object next = descendingIterator.next();
        descendingIterator.remove();
        return next;
    }

    @Override // java.util.NavigableSet
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        NavigableMap subMap = a().subMap(fromElement, fromInclusive, toElement, toInclusive);
        AbstractMapBasedMultimap multimap = this.owner;
        return new NavigableMapKeySet(multimap, subMap);
    }

    @Override // java.util.SortedSet
    public final SortedSet subSet(Object fromElement, Object toElement) {
        // Keeps the lower bound and drops the upper one: subSet(1, 3) over {1, 2, 3} is {1, 2}.
        return subSet(fromElement, true, toElement, false);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet tailSet(Object obj, boolean z) {
        NavigableMap tailMap = a().tailMap(obj, z);
        AbstractMapBasedMultimap multimap = this.owner;
        return new NavigableMapKeySet(multimap, tailMap);
    }

    @Override // java.util.SortedSet
    public final SortedSet tailSet(Object obj) {
        // Includes the bound: tailSet(2) over {1, 2, 3} is {2, 3}.
        return tailSet(obj, true);
    }

    /** The map behind this view, as the view methods above read it. */
    final NavigableMap a() {
        return map();
    }
}
