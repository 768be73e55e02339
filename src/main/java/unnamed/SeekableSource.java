/*
 * Extends SeekMap with byte access: total length, current position, seeking and single-byte reads.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;

public interface SeekableSource extends SeekMap {
   long length();

   long position();

   long seekTo(long target);

   int readByte();
}
