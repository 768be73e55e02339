/*
 * Collects the output channel masks that a device reports for linear PCM audio profiles, leaving
 * out IEC 61937 encapsulated profiles. The masks come back ordered by channel count, widest first.
 * A device with no matching profile yields an empty set. defaultChannels holds stereo alone.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioProfile;
import androidx.media3.common.util.Util;
import com.google.common.collect.ImmutableSet;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public abstract class AudioChannelMasks {
    public static final ImmutableSet defaultChannels = ImmutableSet.of(AudioFormat.CHANNEL_OUT_STEREO);

    public static ImmutableSet getChannelMasks(AudioDeviceInfo audioDeviceInfo) {
        List<AudioProfile> audioProfiles = audioDeviceInfo.getAudioProfiles();
        // The comparator compares only bit counts, in descending order, so two masks with the same
        // number of set bits count as equal and the TreeSet keeps only the first one added.
        TreeSet treeSet = new TreeSet(Comparator.comparing(Integer::bitCount).reversed());
        for (AudioProfile audioProfile : audioProfiles) {
            if (audioProfile.getEncapsulationType() != AudioProfile.AUDIO_ENCAPSULATION_TYPE_IEC61937 && Util.isEncodingLinearPcm(audioProfile.getFormat())) {
                for (int i : audioProfile.getChannelMasks()) {
                    treeSet.add(Integer.valueOf(i));
                }
            }
        }
        return ImmutableSet.copyOf(treeSet);
    }
}
