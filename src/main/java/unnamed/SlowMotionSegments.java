/*
 * Media3 metadata entry that holds a list of slow-motion segments, checked at construction so that
 * each segment starts no earlier than the previous one ends. It carries no wrapped format or bytes
 * and adds nothing to MediaMetadata. Equality, hash and text all come from the list.
 */
package unnamed;

import java.util.ArrayList;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

public final class SlowMotionSegments implements Metadata.Entry {
    public final ArrayList segments;

    public SlowMotionSegments(ArrayList segments) {
        this.segments = segments;
        boolean overlapping = false;
        if (!segments.isEmpty()) {
            long previousEnd = ((SlowMotionData.Segment) segments.get(0)).endTimeMs;
            int i = 1;
            while (true) {
                if (i >= segments.size()) {
                    break;
                }
                // Only neighbours are compared, in list order. [0–1000] then [1000–2000] passes
                // because 1000 is not below 1000, while [0–1000] then [900–1500] sets the flag. An
                // empty or one-element list passes.
                if (((SlowMotionData.Segment) segments.get(i)).startTimeMs < previousEnd) {
                    overlapping = true;
                    break;
                }
                previousEnd = ((SlowMotionData.Segment) segments.get(i)).endTimeMs;
                i++;
            }
        }
        // Segments must not overlap.
        Assertions.checkArgument(!overlapping);
    }

    @Override
    public final Format getWrappedMetadataFormat() {
        return null;
    }

    @Override
    public final void populateMediaMetadata(MediaMetadata.Builder builder) {
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && SlowMotionSegments.class == obj.getClass() && this.segments.equals(((SlowMotionSegments) obj).segments);
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=".concat(String.valueOf(this.segments));
    }
}
