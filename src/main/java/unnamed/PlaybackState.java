/*
 * Immutable snapshot of a position, a speed and a timestamp, read from a LoadingInfo that the
 * given builder produces. equals and hashCode use all three fields, so snapshots holding the same
 * values compare equal.
 */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;
import java.util.Objects;

public final class PlaybackState {
    public final long  positionUs;
    public final float speed;
    public final long  timestampUs;
    public                               PlaybackState(final LoadingInfo.Builder builder) {
        // Each field comes from its own build() call on the same builder, so the builder must not
        // change while this constructor runs.
        positionUs  = builder.build().playbackPositionUs;
        speed       = builder.build().playbackSpeed;
        timestampUs = builder.build().lastRebufferRealtimeMs;
    }
    @Override
    public final boolean equals(final Object o) {
        boolean b;
        if (this == o) { b = true; } else if (!(o instanceof PlaybackState)) { b = false; } else {
            final PlaybackState playbackState = (PlaybackState) o;
            // All three fields must match exactly. Speed uses primitive float equality.
            if (positionUs == playbackState.positionUs && speed == playbackState.speed && timestampUs
                  == playbackState.timestampUs) {
                b = true;
            } else { b = false; }
        }
        return b;
    }
    @Override
    public final int hashCode() {
        return Objects.hash(positionUs, speed, timestampUs);
    }
}
