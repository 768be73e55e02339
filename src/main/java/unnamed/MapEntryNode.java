/*
 * Holds a fixed key-value pair plus mutable next and prev links for chaining entries in both
 * directions.
 */
package unnamed;

import java.util.Map;

/**
 * A public Map.Entry implementation similar to AbstractMap.SimpleImmutableEntry.
 */
public final class MapEntryNode implements Map.Entry {

    public final Object key;
    public final Object value;

    public MapEntryNode next;

    public MapEntryNode prev;

    public MapEntryNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        // Equal only to another MapEntryNode with an equal key and value, not to other Map.Entry
        // types, and the links are ignored.
        if (!(o instanceof MapEntryNode)) return false;
        MapEntryNode that = (MapEntryNode) o;
        return this.key.equals(that.key) && this.value.equals(that.value);
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // XOR of the key and value hashes, the same combination Map.Entry specifies for non-null
        // parts.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
