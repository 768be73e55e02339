/*
 * Builds one VideoTrackInfo per track of a group through reflection and marks whether each track
 * fits the viewport. The viewport is targetSize when set, else the viewport size in the
 * parameters. A first pass fits each track's aspect ratio into the viewport and finds maxPixels,
 * the smallest pixel count among tracks that nearly fill it. A second pass flags each track whose
 * pixel count is known and no larger than that.
 */
package unnamed;

import android.graphics.Point;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.common.collect.ImmutableList;

public final class ResolutionTrackSelector implements TrackCreator {
    public final String adaptationId;
    public final DefaultTrackSelector.Parameters format;
    public final int[] supportedFormats;
    public final Point targetSize;

    public ResolutionTrackSelector(DefaultTrackSelector.Parameters viewOptions, String adaptationId, int[] supportedFormats, Point targetSize) {
        this.format = viewOptions;
        this.adaptationId = adaptationId;
        this.supportedFormats = supportedFormats;
        this.targetSize = targetSize;
    }

    @Override
    public final ImmutableList createTrack(int i, TrackGroup trackGroup, int[] formatSupport) {
        // i must be a valid index into supportedFormats.
        int adaptationSupport = this.supportedFormats[i];
        DefaultTrackSelector.Parameters parameters = this.format;
        Point target = this.targetSize;
        int maxWidth;
        int maxHeight;
        if (target != null) {
            maxWidth = target.x;
            maxHeight = target.y;
        } else {
            maxWidth = parameters.viewportWidth;
            maxHeight = parameters.viewportHeight;
        }
        boolean allowRotation = parameters.viewportOrientationMayChange;
        int maxPixels;
        // An unbounded side leaves maxPixels unbounded, and so does a first pass in which no track
        // qualifies; either way every track is later flagged as fitting.
        if (maxWidth == Integer.MAX_VALUE || maxHeight == Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
        } else {
            maxPixels = Integer.MAX_VALUE;
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                Format trackFormat = trackGroup.getFormat(trackIndex);
                int width = trackFormat.width;
                int height = trackFormat.height;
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
                    // Fits the track's aspect ratio inside the bounds: 1920x1080 against 1280x720
                    // gives 1280 by ceil(1080*1280/1920) = 720.
                    Point bound = width * boundHeight >= height * boundWidth ? new Point(boundWidth, Util.ceilDivide(height * boundWidth, width)) : new Point(Util.ceilDivide(width * boundHeight, height), boundHeight);
                    int pixels = width * height;
                    // A track counts when it reaches 98% of that size on both sides, after
                    // truncation. 1920x1080 passes against 1254 by 705 and 640x360 does not, and
                    // the smallest track that passes sets maxPixels.
                    if (width >= ((int) (bound.x * 0.98f)) && height >= ((int) (bound.y * 0.98f)) && pixels < maxPixels) {
                        maxPixels = pixels;
                    }
                }
            }
        }
        ImmutableList.Builder builder = ImmutableList.builder();
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            Format trackFormat = trackGroup.getFormat(trackIndex);
            int width = trackFormat.width;
            int height;
            // An unknown width or height leaves the pixel count at NO_VALUE, and such a track is
            // flagged only when maxPixels is unbounded.
            int pixels = (width == Format.NO_VALUE || (height = trackFormat.height) == Format.NO_VALUE) ? Format.NO_VALUE : width * height;
            // With maxPixels 2073600, a 640x360 track is flagged true and a 3840x2160 track false;
            // formatSupport needs an entry for each track.
            builder.add(Reflect.newInstance("androidx.media3.exoplayer.trackselection.DefaultTrackSelector$VideoTrackInfo", new Class<?>[] {int.class, TrackGroup.class, int.class, DefaultTrackSelector.Parameters.class, int.class, String.class, int.class, boolean.class}, i, trackGroup, trackIndex, parameters, formatSupport[trackIndex], this.adaptationId, adaptationSupport, maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels)));
        }
        return builder.build();
    }
}
