/*
 * Presents the values of a map or multimap as a live Collection, so reads and removals act on the
 * backing source. Kind 0 wraps a Multimap, kind 1 a Map, and kind 2, set by the AbstractMap
 * constructor, an AbstractMap. For other kinds, contains, isEmpty and the removal methods use the
 * AbstractCollection defaults, while clear, iterator and size treat source as an AbstractMap. For
 * kind 2, removals first try the iterator-based defaults and, if the iterator refuses removal,
 * instead remove the keys whose values match.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.google.common.base.Objects;
import com.google.common.collect.Iterators;
import com.google.common.collect.Multimap;

public final class CollectionView extends AbstractCollection
{
    /**
     * Decides how source is cast in every method: 0 Multimap, 1 Map, 2 AbstractMap.
     */
    public final byte kind;
    public final Object source;
    
    public final void clear() {
        final byte kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            default: {
                ((AbstractMap)source).clear();
                return;
            }
            case 1: {
                ((Map)source).clear();
                return;
            }
            case 0: {
                ((Multimap)source).clear();
                return;
            }
        }
    }
    
    public final boolean contains(final Object o) {
        final byte kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            default: {
                return super.contains(o);
            }
            case 2: {
                return ((AbstractMap)source).containsValue(o);
            }
            case 0: {
                // Scans each key's value collection in turn and stops at the first match, so the
                // cost grows with the total number of values.
                for (final Collection collection2 : (Collection<Collection>)((Multimap)source).asMap().values()) {
                    if (collection2.contains(o)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
    
    public final boolean isEmpty() {
        final byte kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            default: {
                return super.isEmpty();
            }
            case 2: {
                return ((AbstractMap)source).isEmpty();
            }
        }
    }
    
    public final Iterator iterator() {
        final byte kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            default: {
                final Iterator iterator = ((AbstractMap)source).entrySet().iterator();
                // Iterators.transform forwards remove to the entry-set iterator, so removing
                // through this view's iterator removes the whole entry.
                return Iterators.transform(iterator, entry -> ((Map.Entry)entry).getValue());
            }
            case 1: {
                final Map compactMap = (Map)source;
                final Map b = compactMap;
                if (b != null) {
                    return b.values().iterator();
                }
                return compactMap.values().iterator();
            }
            case 0: {
                final Multimap multimap = (Multimap)source;
                // values() yields one element per key-value pair, so a value stored under two keys
                // appears twice, matching size().
                return multimap.values().iterator();
            }
        }
    }
    
    public final boolean remove(final Object o) {
        switch (this.kind) {
            default: {
                return super.remove(o);
            }
            case 2: {
                final AbstractMap abstractMap = (AbstractMap)this.source;
                try {
                    // AbstractCollection.remove goes through iterator().remove(), which throws
                    // UnsupportedOperationException when the map's entry-set iterator cannot
                    // remove.
                    return super.remove(o);
                }
                catch (final UnsupportedOperationException ex) {
                    for (final Map.Entry entry : (Set<Map.Entry>)abstractMap.entrySet()) {
                        // Objects.equal treats two nulls as equal, so a null value can be matched.
                        // Only the first matching entry is removed.
                        if (Objects.equal(o, entry.getValue())) {
                            abstractMap.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
    }
    
    public final boolean removeAll(final Collection collection) {
        switch (this.kind) {
            default: {
                return super.removeAll(collection);
            }
            case 2: {
                final AbstractMap abstractMap = (AbstractMap)this.source;
                try {
                    // Throws NullPointerException for a null collection before any work is done.
                    collection.getClass();
                    return super.removeAll(collection);
                }
                catch (final UnsupportedOperationException ex) {
                    final HashSet<Object> set = new HashSet<Object>();
                    for (final Map.Entry entry : (Set<Map.Entry>)abstractMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            set.add(entry.getKey());
                        }
                    }
                    // Example: for the map {a=1, b=2, c=1} and the collection [1], keys a and c
                    // are removed and the result is true.
                    return abstractMap.keySet().removeAll(set);
                }
            }
        }
    }
    
    public final boolean retainAll(final Collection collection) {
        switch (this.kind) {
            default: {
                return super.retainAll(collection);
            }
            case 2: {
                final AbstractMap abstractMap = (AbstractMap)this.source;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                }
                catch (final UnsupportedOperationException ex) {
                    final HashSet<Object> set = new HashSet<Object>();
                    for (final Map.Entry entry : (Set<Map.Entry>)abstractMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            set.add(entry.getKey());
                        }
                    }
                    // Example: for {a=1, b=2} and [2], only b is kept, so a is removed and the
                    // result is true.
                    return abstractMap.keySet().retainAll(set);
                }
            }
        }
    }
    
    public final int size() {
        final byte kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            default: {
                return ((AbstractMap)source).size();
            }
            case 1: {
                return ((Map)source).size();
            }
            case 0: {
                // For a Multimap this counts key-value pairs, not distinct keys.
                return ((Multimap)source).size();
            }
        }
    }
    
    /**
     * Views built from an AbstractMap always get kind 2.
     */
    public CollectionView(final AbstractMap source) {
        super();
        this.kind = 2;
        this.source = source;
    }
    
    public CollectionView(final Serializable source, final byte kind) {
        super();
        this.kind = kind;
        this.source = source;
    }
}
