package unnamed;

public final class TrackBinding {
    public final ConfigHolder output;
    public LifecycleEventObserver format;

    public TrackBinding(ConfigHolder output, LifecycleEventObserver format) {
        this.output = output;
        this.format = format;

        // Building the binding registers format with output as a side effect.
        output.register(format);
    }
}
