/*
 * Immutable pairing of any value with a byte tag, both set once at construction.
 */
package unnamed;

public final class TypedValue2 {
    public final byte type;
    public final Object value;

    public TypedValue2(Object value, byte type) {
        this.type = type;
        this.value = value;
    }
}
