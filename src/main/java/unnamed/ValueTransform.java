/*
 * Contract that turns a MediaItem into a MediaSource. The other three methods each return another
 * ValueTransform, and one of them takes a subtitle parser factory.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.text.SubtitleParser;

public interface ValueTransform {
    MediaSource createMediaSource(MediaItem mediaItem);

    ValueTransform copy();

    ValueTransform reverse();

    ValueTransform withDelay(SubtitleParser.Factory subtitleParserFactory);
}
