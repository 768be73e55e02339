/*
 * Wraps a SortedMap that belongs to a Guava Multimap and keeps that owner alongside it. Ordering
 * queries go straight to the wrapped map. headMap, subMap and tailMap each wrap their range view
 * in a new decorator with the same owner. keySet is an AbstractMapBasedMultimap$SortedKeySet built
 * by reflection over the owner and this map, created on first use and then cached.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapDecorator extends com.google.common.collect.ForwardingSortedMap implements SortedMap {
    public final com.google.common.collect.Multimap owner;
    public SortedSet keySetCache;

    public SortedMapDecorator(com.google.common.collect.Multimap owner, SortedMap m) {
        // This assigns the final field declared at the bottom of the class, not the delegate()
        // method.
        this.delegate = m;
        this.owner = owner;
    }

    public SortedSet createKeySet() {
        // The constructor takes the owner first, as the enclosing AbstractMapBasedMultimap, then
        // the map, so owner must be of that type for the lookup to match.
        return (SortedSet) Reflect.newInstance("com.google.common.collect.AbstractMapBasedMultimap$SortedKeySet", new Class<?>[] {Reflect.type("com.google.common.collect.AbstractMapBasedMultimap"), SortedMap.class}, owner, backingMap());
    }

    public SortedSet cachedKeySet() {
        // The first call builds the key set and stores it; later calls return that same instance.
        Object ks = this.keySetCache;
        if (ks == null) {
            ks = createKeySet();
            this.keySetCache = (SortedSet) ks;
        }
        return (SortedSet) ks;
    }

    @Override
    public final Comparator comparator() {
        // As with any SortedMap, the comparator is null when the map uses natural ordering.
        return backingMap().comparator();
    }

    public SortedMap backingMap() {
        return (SortedMap) delegate;
    }

    @Override
    public final Object firstKey() {
        // An empty wrapped map throws NoSuchElementException here, as SortedMap specifies.
        return backingMap().firstKey();
    }

    @Override
    public SortedMap headMap(Object obj) {
        SortedMap headMap = backingMap().headMap(obj);
        // Each range view gets a fresh decorator with an empty key-set cache but the same owner.
        return new SortedMapDecorator(this.owner, headMap);
    }

    @Override
    public Set keySet() {
        return cachedKeySet();
    }

    @Override
    public final Object lastKey() {
        return backingMap().lastKey();
    }

    @Override
    public SortedMap subMap(Object obj, Object obj2) {
        SortedMap subMap = backingMap().subMap(obj, obj2);
        return new SortedMapDecorator(this.owner, subMap);
    }

    @Override
    public SortedMap tailMap(Object obj) {
        SortedMap tailMap = backingMap().tailMap(obj);
        return new SortedMapDecorator(this.owner, tailMap);
    }

    /**
     * The submap of the owner's map that this view wraps.
     */
    public final SortedMap delegate;

    @Override
    protected SortedMap delegate() {
        // delegate() and backingMap() return the same map, so inherited ForwardingSortedMap
        // methods also reach the wrapped map.
        return backingMap();
    }
}
