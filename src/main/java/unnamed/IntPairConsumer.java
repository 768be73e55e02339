package unnamed;

/**
 * Passes both stored values unchanged to each sink it is given.
 */
public final class IntPairConsumer implements ItemConsumer {
    public final int first;
    public final int second;

    public IntPairConsumer(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object object) {
        ((ValueSink) object).onValuesChanged(this.first, this.second);
    }

}
