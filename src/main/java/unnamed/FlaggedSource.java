/*
 * Pairs a MediaSource with a flag saying whether its stream is MP3.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;

public final class FlaggedSource {
    public final MediaSource alarm;
    public final boolean isMp3;

    public FlaggedSource(MediaSource mediaSource, boolean isMp3Stream) {
        alarm = mediaSource;
        isMp3 = isMp3Stream;
    }
}
