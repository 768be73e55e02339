package unnamed;

import java.util.ArrayList;

public final class SlowMotionSegments implements MediaTrackInfo {
    public final ArrayList segments;

    /**
     * Only neighbouring segments are compared, so the list is expected in start-time order. An
     * empty or single-item list always passes.
     */
    public SlowMotionSegments(ArrayList segments) {
        this.segments = segments;
        boolean overlapping = false;
        if (!segments.isEmpty()) {
            long previousEnd = ((TimedSegment) segments.get(0)).endTime;
            int i = 1;
            while (true) {
                if (i >= segments.size()) {
                    break;
                }
                // A segment may start exactly where the previous one ends. [0,100] then [100,200]
                // is accepted; [0,100] then [50,150] is rejected.
                if (((TimedSegment) segments.get(i)).startTime < previousEnd) {
                    overlapping = true;
                    break;
                }
                previousEnd = ((TimedSegment) segments.get(i)).endTime;
                i++;
            }
        }
        // Segments must not overlap.
        PreferenceUtils.checkArgument(!overlapping);
    }

    @Override
    public final DrmInitData getDrmInitData() {
        return null;
    }

    @Override
    public final void populateMetadata(MediaMetadataBuilder builder) {
    }

    @Override
    public final byte[] getExtraData() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only to the exact same class holding an equal segment list, which keeps it
        // consistent with hashCode.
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
