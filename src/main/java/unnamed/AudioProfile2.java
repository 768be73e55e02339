/*
 * Immutable value that pairs an audio format code with the channel layouts it supports. A profile
 * is built either from a set of channel masks, where the widest mask sets maxChannelCount, or from
 * a bare channel count with no mask set. DEFAULT_PROFILE picks between these two forms by platform
 * level, and equals, hashCode and toString cover all three fields.
 */
package unnamed;

import android.os.Build;
import androidx.media3.common.util.Util;
import com.google.common.collect.ImmutableSet;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class AudioProfile2 {
    public static final AudioProfile2 DEFAULT_PROFILE;

    public final ImmutableSet channelMasks;
    public final int format;
    public final int maxChannelCount;

    static {
        AudioProfile2 audioProfile;
        // From API 33 the default lists the channel masks for 1 to 10 channels; older levels store
        // only the count 10 and null masks.
        if (Build.VERSION.SDK_INT >= 33) {
            ImmutableSet.Builder builder = new ImmutableSet.Builder();
            for (int i = 1; i <= 10; i++) {
                builder.add(Util.getAudioTrackChannelConfig(i));
            }
            audioProfile = new AudioProfile2(2, builder.build());
        } else {
            audioProfile = new AudioProfile2(2, 10);
        }
        DEFAULT_PROFILE = audioProfile;
    }

    public AudioProfile2(int i, Set set) {
        this.format = i;
        // The input is copied into an ImmutableSet, so later changes to the caller's set do not
        // reach this profile.
        ImmutableSet masks = ImmutableSet.copyOf(set);
        this.channelMasks = masks;
        int i2 = 0;
        Iterator iterator = masks.iterator();
        while (iterator.hasNext()) {
            // A mask's channel count is its number of set bits; for example, a mask with 6 bits
            // set gives 6.
            i2 = Math.max(i2, Integer.bitCount(((Integer) iterator.next()).intValue()));
        }
        this.maxChannelCount = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioProfile2)) {
            return false;
        }
        AudioProfile2 audioProfile = (AudioProfile2) obj;
        return this.format == audioProfile.format && this.maxChannelCount == audioProfile.maxChannelCount && Objects.equals(this.channelMasks, audioProfile.channelMasks);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash over format and count, followed by the masks.
        int i = ((this.format * 31) + this.maxChannelCount) * 31;
        ImmutableSet masks = this.channelMasks;
        // Count-only profiles have null masks and add 0 here.
        return i + (masks != null ? masks.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AudioProfile[format=" + this.format + ", maxChannelCount=" + this.maxChannelCount + ", channelMasks=" + String.valueOf(this.channelMasks) + "]";
    }

    public AudioProfile2(int i, int i2) {
        this.format = i;
        this.maxChannelCount = i2;
        // With no masks, equality rests on format and count alone, because Objects.equals treats
        // two nulls as equal.
        this.channelMasks = null;
    }
}
