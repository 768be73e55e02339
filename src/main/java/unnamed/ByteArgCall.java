package unnamed;

/** An {@link ItemConsumer} that passes a byte code and two values to a {@link ValueSink}. */
public final class ByteArgCall implements ItemConsumer {
    public final byte code;
    public final Value first;
    public final Value second;

    public ByteArgCall(final int code, final Value first, final Value second) {
        // Only the low eight bits are kept; e.g. 300 becomes 44.
        this.code = (byte) code;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void apply(Object input) {
        // Any input that is not a ValueSink throws ClassCastException.
        final ValueSink sink = (ValueSink) input;
        sink.receive(code, first, second);
    }
}
