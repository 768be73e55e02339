/*
 * Builds an ImmutableList from a track group and its selected track indices.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import com.google.common.collect.ImmutableList;

public interface TrackCreator {
    ImmutableList createTrack(int index, TrackGroup trackGroup, int[] tracks);
}
