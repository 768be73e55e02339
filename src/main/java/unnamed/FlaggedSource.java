package unnamed;

public final class FlaggedSource {
    public final SourceEntry alarm;
    /**
     * Set at construction and never changed. It records whether the paired source is an MP3
     * stream.
     */
    public final boolean isMp3;

    public FlaggedSource(SourceEntry mediaSource, boolean isMp3Stream) {
        alarm = mediaSource;
        isMp3 = isMp3Stream;
    }
}
