/*
 * Value that pairs an array of media3 metadata entries with a presentation time in microseconds.
 * equals and hashCode compare the entries by content together with the time. The append methods
 * build a new sequence that keeps this sequence's time.
 */
package unnamed;

import androidx.media3.common.Metadata;
import com.google.common.primitives.Longs;
import java.util.Arrays;
import java.util.List;

public final class EntrySequence {

    public final Metadata.Entry[] entries;
    public final long presentationTimeUs;

    /**
     * When no time is given, the presentation time is set to the unset marker that toString checks
     * for.
     */
    public EntrySequence(Metadata.Entry... entries) {
        this(-9223372036854775807L, entries);
    }

    public EntrySequence(List entries) {
        this((Metadata.Entry[]) entries.toArray(new Metadata.Entry[0]));
    }

    /**
     * The array is stored as given, not copied, so callers must not change it afterward.
     */
    public EntrySequence(long presentationTimeUs, Metadata.Entry... entries) {
        this.presentationTimeUs = presentationTimeUs;
        this.entries = entries;
    }


    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("entries=").append(Arrays.toString(entries));

        final long presentationTimeUs = this.presentationTimeUs;
        // -9223372036854775807L marks an unset time.
        final String presentStr = presentationTimeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + presentationTimeUs;

        return sb.append(presentStr).toString();
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(entries) * 31 + Longs.hashCode(presentationTimeUs);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj != null && EntrySequence.class == obj.getClass() && Arrays.equals(entries, ((EntrySequence) obj).entries) && presentationTimeUs == ((EntrySequence) obj).presentationTimeUs;
    }


    public final EntrySequence concatenate(EntrySequence other) {
        // Only the other sequence's entries are taken and its presentation time is ignored. A null
        // argument returns this unchanged.
        return other == null ? this : appendEntries(other.entries);
    }

    public final EntrySequence appendEntries(Metadata.Entry... entriesToAppend) {
        if (entriesToAppend.length == 0) {
            return this;
        }
        // Example: entries [a, b] plus [c] are copied into a three-slot array as [a, b, c], and
        // this sequence's presentation time is kept.
        final Metadata.Entry[] combined = Arrays.copyOf(entries, entries.length + entriesToAppend.length);
        System.arraycopy(entriesToAppend, 0, combined, entries.length, entriesToAppend.length);
        return new EntrySequence(
                presentationTimeUs,
                combined);
    }
}
