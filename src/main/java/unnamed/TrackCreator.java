package unnamed;

public interface TrackCreator {
    /**
     * Returns the format info for entry index, built from trackGroup and tracks.
     */
    AudioFormatInfo createTrack(int index, TrackGroup trackGroup, int[] tracks);
}
