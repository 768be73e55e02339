package unnamed;

import android.graphics.Point;

public final class ResolutionTrackSelector implements TrackCreator {
    public final String adaptationId;
    public final ViewOptions format;
    public final int[] supportedFormats;
    public final Point targetSize;

    public ResolutionTrackSelector(ViewOptions viewOptions, String adaptationId, int[] supportedFormats, Point targetSize) {
        this.format = viewOptions;
        this.adaptationId = adaptationId;
        this.supportedFormats = supportedFormats;
        this.targetSize = targetSize;
    }

    @Override
    public final q01 createTrack(int i, ig1 trackGroup, int[] formatSupport) {
        int adaptationSupport = this.supportedFormats[i];
        ViewOptions viewOptions = this.format;
        Point target = this.targetSize;
        int maxWidth;
        int maxHeight;
        if (target != null) {
            maxWidth = target.x;
            maxHeight = target.y;
        } else {
            maxWidth = viewOptions.e;
            maxHeight = viewOptions.f;
        }
        boolean allowRotation = viewOptions.h;
        int maxPixels;
        // An unbounded side disables filtering, so every track is flagged as fitting.
        if (maxWidth == Integer.MAX_VALUE || maxHeight == Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
        } else {
            maxPixels = Integer.MAX_VALUE;
            for (int trackIndex = 0; trackIndex < trackGroup.a; trackIndex++) {
                p80 trackFormat = trackGroup.d[trackIndex];
                int width = trackFormat.w;
                int height = trackFormat.x;
                if (width > 0 && height > 0) {
                    boolean trackLandscape = width > height;
                    boolean boundsLandscape = maxWidth > maxHeight;
                    int boundWidth;
                    int boundHeight;
                    // Swap the bounds when the track's orientation differs and rotation is allowed
                    if (!allowRotation || trackLandscape == boundsLandscape) {
                        boundWidth = maxWidth;
                        boundHeight = maxHeight;
                    } else {
                        boundWidth = maxHeight;
                        boundHeight = maxWidth;
                    }
                    // This scales the track's aspect ratio into the bounds. The width limits the
                    // result when the track is relatively wider, otherwise the height does.
                    Point bound = width * boundHeight >= height * boundWidth ? new Point(boundWidth, yi1.e(height * boundWidth, width)) : new Point(yi1.e(width * boundHeight, height), boundHeight);
                    int pixels = width * height;
                    // The 0.98 factor lets a track within 2% of the fitted size count as filling
                    // it.
                    if (width >= ((int) (bound.x * 0.98f)) && height >= ((int) (bound.y * 0.98f)) && pixels < maxPixels) {
                        maxPixels = pixels;
                    }
                }
            }
        }
        ListBuilder builder = DefaultValues.i();
        for (int trackIndex = 0; trackIndex < trackGroup.a; trackIndex++) {
            p80 trackFormat = trackGroup.d[trackIndex];
            int width = trackFormat.w;
            int height;
            // A track with an unknown dimension (-1) gets -1 pixels. It only passes when no limit
            // was found.
            int pixels = (width == -1 || (height = trackFormat.x) == -1) ? -1 : width * height;
            builder.b(new lz(i, trackGroup, trackIndex, viewOptions, formatSupport[trackIndex], this.adaptationId, adaptationSupport, maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels)));
        }
        return builder.f();
    }
}
