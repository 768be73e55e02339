/*
 * Keeps sample timing state for a media3 TrackOutput and writes one sample's metadata from the
 * stored anchor time, the keyframe flag and the span between the start and last timestamps.
 */
package unnamed;

import androidx.media3.extractor.TrackOutput;

public final class TimestampTracker {
    public long anchor;
    public boolean ended;
    public boolean flagH;
    public boolean flagI;
    public boolean flagJ;
    public boolean hasPendingSample;
    public long lastDuration;
    public long lastTimestamp;
    public boolean keyframe;
    public final TrackOutput sink;
    public int sampleCount;
    public boolean started;
    public long startTimestamp;

    public TimestampTracker(TrackOutput trackOutput) {
        this.sink = trackOutput;
    }

    public final void outputPendingSample(int i) {
        // Nothing is written while the anchor is unset or the span is zero.
        if (this.anchor != -9223372036854775807L && this.lastTimestamp != this.startTimestamp) {
            byte b = 0;
            if (this.keyframe) {
                b = 1;
            }
            // Flag 1 marks a keyframe, and the size argument is lastTimestamp minus
            // startTimestamp, so 1500 - 1000 gives 500; i is passed as the offset.
            this.sink.sampleMetadata(this.anchor, b, (int) (this.lastTimestamp - this.startTimestamp), i, null);
        }
    }
}
