package unnamed;

/**
 * Sets the same float on every ValueSink it receives. Other types throw ClassCastException.
 */
public final class FloatApplier implements ItemConsumer {
    public final float value;

    public FloatApplier(float value) {
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        float value = this.value;
        ((ValueSink) target).setValue(value);
    }
}
