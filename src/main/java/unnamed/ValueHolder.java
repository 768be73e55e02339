package unnamed;

public final class ValueHolder implements ValueProvider {
    public rd1 scope;
    public final Object value;

    /**
     * Reads configHolder.scope once here; later reassignments of that field are not followed.
     */
    public ValueHolder(Object obj, ConfigHolder configHolder) {
        this.value = obj;
        this.scope = configHolder.scope;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final rd1 getScope() {
        return this.scope;
    }
}
