/*
 * Describes one track's format, whether the renderer supports it and its pixel count, and orders
 * tracks by that count.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.RendererCapabilities;

public final class ResolutionTrackInfo implements Comparable {
  public final Format format;
  public final int supported;
  public final int pixelCount;

  public ResolutionTrackInfo(int groupIndex, TrackGroup trackGroup, int trackIndex, ViewOptions defaults, int format) {
    this.format = trackGroup.getFormat(trackIndex);
    boolean silent = defaults.silent;
    // 1 when RendererCapabilities.isFormatSupported accepts the format, otherwise 0.
    this.supported = RendererCapabilities.isFormatSupported(format, silent) ? 1 : 0;
    Format drmInitData = this.format;
    int width = drmInitData.width;
    // Stays -1 when width or height is unknown (-1). Otherwise, for example, 1920 by 1080 gives
    // 2073600.
    int pixelCount = -1;
    if(width != -1) {
      int height = drmInitData.height;
      if(height != -1) {
        pixelCount = width * height;
      }
    }

    this.pixelCount = pixelCount;
  }

  public final int getSupportLevel() {
    return this.supported;
  }

  @Override
  public final int compareTo(Object other) {
    ResolutionTrackInfo otherInfo = (ResolutionTrackInfo) other;
    // Ascending by pixel count, so tracks of unknown size sort before any sized track.
    return Integer.compare(this.pixelCount, otherInfo.pixelCount);
  }
}
