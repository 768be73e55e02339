package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioProfile;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public abstract class AudioChannelMasks {
    public static final SingletonSet defaultChannels = ImmutableSetBase.of(12);

    public static ImmutableSetBase getChannelMasks(AudioDeviceInfo audioDeviceInfo) {
        List<AudioProfile> audioProfiles = audioDeviceInfo.getAudioProfiles();
        // Ordered by channel count, highest first. Masks with equal channel counts compare equal,
        // so only the first one added is kept.
        TreeSet treeSet = new TreeSet(Comparator.comparing(new ChannelCountExtractor()).reversed());
        for (AudioProfile audioProfile : audioProfiles) {
            // Profiles with encapsulation type 1 or an unsupported format are skipped. A device
            // with no usable profile yields an empty set.
            if (audioProfile.getEncapsulationType() != 1 && AudioUtils.isEncodingSupported(audioProfile.getFormat())) {
                for (int i : audioProfile.getChannelMasks()) {
                    treeSet.add(Integer.valueOf(i));
                }
            }
        }
        return ImmutableSetBase.copyOf(treeSet);
    }
}
