package unnamed;

public final class ResolutionTrackInfo extends VideoTrack implements Comparable {
  public final int supported;
  public final int pixelCount;

  public ResolutionTrackInfo(int groupIndex, TrackGroup trackGroup, int trackIndex, ViewOptions defaults, int format) {
    super(groupIndex, trackGroup, trackIndex);
    boolean silent = defaults.silent;
    // 1 when MathUtils2.isSupportedFlag accepts the format, otherwise 0.
    this.supported = MathUtils2.isSupportedFlag(format, silent) ? 1 : 0;
    DrmInitData drmInitData = this.format;
    int width = drmInitData.width;
    // Stays -1 when either dimension is -1, so such tracks sort below any known size. For example,
    // 1920x1080 gives 2073600.
    int pixelCount = -1;
    if(width != -1) {
      int height = drmInitData.height;
      if(height != -1) {
        pixelCount = width * height;
      }
    }

    this.pixelCount = pixelCount;
  }

  @Override
  public final int getSupportLevel() {
    return this.supported;
  }

  @Override
  public final int compareTo(Object other) {
    ResolutionTrackInfo otherInfo = (ResolutionTrackInfo) other;
    // Orders by ascending pixel count.
    return Integer.compare(this.pixelCount, otherInfo.pixelCount);
  }
}
