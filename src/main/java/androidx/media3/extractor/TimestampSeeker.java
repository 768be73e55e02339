package androidx.media3.extractor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.util.Objects;
import unnamed.MultiModeHandler;

/**
 * A binary-search seeker that narrows a byte range around a target time.
 */
public final class TimestampSeeker {

  public final SeekIndex index;
  public final BinarySearchSeeker.TimestampSeeker reader;
  /**
   * The search stops once ceiling minus floor bytes is at or below this many bytes.
   */
  public final int seekTargetIndex;

  public SeekState pendingSeek;

  public TimestampSeeker(BinarySearchSeeker.SeekTimestampConverter dataSource, BinarySearchSeeker.TimestampSeeker reader, long durationUs,
      long dataEndPosition, long firstFramePosition, long firstFrameBlockIndex,
      long samplesPerFrame, int seekTargetIndex) {
    this.reader = reader;
    this.seekTargetIndex = seekTargetIndex;
    index = new SeekIndex(dataSource, durationUs, dataEndPosition,
            firstFramePosition, firstFrameBlockIndex, samplesPerFrame);
  }

  /**
   * Update the target time of the seeker.
   *
   * @param targetTimeUs The target time, in microseconds.
   */
  public void setTargetTimeUs(long targetTimeUs) {
    // The existing state is kept when the target is unchanged, so repeated calls do not throw away
    // a range that has already been narrowed.
    if (pendingSeek == null || pendingSeek.seekTimeUs != targetTimeUs) {
      pendingSeek = new SeekState(targetTimeUs, index.converter.timeUsToTargetTime(targetTimeUs),
          index.floorTimePosition, index.ceilingTimePosition,
          index.floorBytePosition, index.ceilingBytePosition);
    }
  }

  /**
   * Returns 0 when the input already sits at the chosen position. Returns 1 after storing the
   * position in seekPosition, which the caller must then move to. The loop runs only while each
   * candidate is reachable by skipping forward.
   */
  public int seek(ExtractorInput input, PositionHolder seekPosition)
      throws IOException {
    while (true) {
      SeekState seekOperationParams = pendingSeek;
      Objects.requireNonNull(seekOperationParams);

      // Take note of current seek state.
      long floorBytePosition = seekOperationParams.floorBytePosition;
      long ceilingBytePosition = seekOperationParams.ceilingBytePosition;
      long candidateSearchBytePosition = seekOperationParams.nextSearchBytePosition;

      if (ceilingBytePosition - floorBytePosition <= seekTargetIndex) {
        // The remaining range is small enough: finish the search at its floor.
        pendingSeek = null;
        reader.onSeekFinished();
        return seekToPosition(input, floorBytePosition, seekPosition);
      }

      long bytesToSkip = candidateSearchBytePosition - input.getPosition();
      // A negative value means the candidate is behind the input. More than 262,144 bytes (256
      // KiB) ahead is left to the caller to seek to instead of being read through.
      if (bytesToSkip < 0L || bytesToSkip > 262144L) {
        // The candidate position is too far away to skip to.
        return seekToPosition(input, candidateSearchBytePosition, seekPosition);
      }
      // The cast cannot overflow, because the distance is at most 262,144 here.
      input.skipFully((int) bytesToSkip, false);

      // Process the next block.
      input.resetPeekPosition();
      BinarySearchSeeker.TimestampSearchResult result = reader.searchForTimestamp(input, seekOperationParams.targetTimePosition);
      int type = (int) readField(result, "type");
      long blockTimeUs = (long) readField(result, "timestampToUpdate");
      long nextBlockOffset = (long) readField(result, "bytePositionToUpdate");

      switch (type) {
        case -3:
          // No timestamp found: finish the search at the candidate position.
          pendingSeek = null;
          reader.onSeekFinished();
          return seekToPosition(input, candidateSearchBytePosition, seekPosition);
        // The block found becomes the new ceiling of both the time range and the byte range.
        case -1:
          // Narrow the range from above.
          seekOperationParams.ceilingTimePosition = blockTimeUs;
          seekOperationParams.ceilingBytePosition = nextBlockOffset;
          break;
        // The block found becomes the new floor of both the time range and the byte range.
        case -2:
          // Narrow the range from below.
          seekOperationParams.floorTimePosition = blockTimeUs;
          seekOperationParams.floorBytePosition = nextBlockOffset;
          break;
        case 0:
          // Found the target: skip to it if close enough and finish the search.
          long bytesToTarget = nextBlockOffset - input.getPosition();
          // Beyond 262,144 bytes or behind the input, no skip happens. seekToPosition then returns
          // 1 so the caller moves.
          if (bytesToTarget >= 0L && bytesToTarget <= 262144L) {
            input.skipFully((int) bytesToTarget, false);
          }
          pendingSeek = null;
          reader.onSeekFinished();
          return seekToPosition(input, nextBlockOffset, seekPosition);
        default:
          MultiModeHandler.throwIllegalStateMessage("Invalid case");
          return 0;
      }

      // Continuously improve our seek lookup estimate.
      seekOperationParams.nextSearchBytePosition = SeekState.calculateNextSearchBytePosition(
          seekOperationParams.targetTimePosition,
          seekOperationParams.floorTimePosition, seekOperationParams.ceilingTimePosition,
          seekOperationParams.floorBytePosition, seekOperationParams.ceilingBytePosition,
          seekOperationParams.approxBytesPerFrame);
    }
  }

  /**
   * Returns 0 if {@code input} is already at {@code position}; otherwise stores the position
   * in {@code seekPosition} and returns 1.
   */
  public static int seekToPosition(ExtractorInput input, long position, PositionHolder seekPosition) {
    if (position == input.getPosition()) {
      // Already in the correct place.
      return 0;
    } else {
      seekPosition.position = position;
      return 1;
    }
  }

  /**
   * Big-endian: the bytes 01 02 03 04 give 0x01020304. Each & 0xFF stops a negative byte from
   * sign-extending into the higher bits.
   */
  public static int readInt(byte[] data, int offset) {
    return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
        | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
  }

  /**
   * The search range of BinarySearchSeeker.BinarySearchSeekMap, whose fields are private: the
   * converter and the floor and ceiling of time and byte position, in the real constructor's order.
   */
  public static final class SeekIndex {
    public final BinarySearchSeeker.SeekTimestampConverter converter;
    public final long durationUs;
    public final long floorTimePosition;
    public final long ceilingTimePosition;
    public final long floorBytePosition;
    public final long ceilingBytePosition;

    public SeekIndex(BinarySearchSeeker.SeekTimestampConverter converter, long durationUs,
        long floorTimePosition, long ceilingTimePosition, long floorBytePosition,
        long ceilingBytePosition) {
      this.converter = converter;
      this.durationUs = durationUs;
      this.floorTimePosition = floorTimePosition;
      this.ceilingTimePosition = ceilingTimePosition;
      this.floorBytePosition = floorBytePosition;
      this.ceilingBytePosition = ceilingBytePosition;
    }
  }

  /**
   * The state of one seek, as BinarySearchSeeker.SeekOperationParams holds it in private fields
   * behind a protected constructor. approxBytesPerFrame is not passed here and stays 0.
   */
  public static final class SeekState {
    public final long seekTimeUs;
    public final long targetTimePosition;
    public long approxBytesPerFrame;
    public long floorTimePosition;
    public long ceilingTimePosition;
    public long floorBytePosition;
    public long ceilingBytePosition;
    public long nextSearchBytePosition;

    public SeekState(long seekTimeUs, long targetTimePosition, long floorTimePosition,
        long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition) {
      this.seekTimeUs = seekTimeUs;
      this.targetTimePosition = targetTimePosition;
      this.floorTimePosition = floorTimePosition;
      this.ceilingTimePosition = ceilingTimePosition;
      this.floorBytePosition = floorBytePosition;
      this.ceilingBytePosition = ceilingBytePosition;
      this.nextSearchBytePosition = calculateNextSearchBytePosition(targetTimePosition,
          floorTimePosition, ceilingTimePosition, floorBytePosition, ceilingBytePosition,
          approxBytesPerFrame);
    }

    /** SeekOperationParams' protected calculateNextSearchBytePosition, reachable from this package. */
    public static long calculateNextSearchBytePosition(long targetTimePosition,
        long floorTimePosition, long ceilingTimePosition, long floorBytePosition,
        long ceilingBytePosition, long approxBytesPerFrame) {
      return BinarySearchSeeker.SeekOperationParams.calculateNextSearchBytePosition(
          targetTimePosition, floorTimePosition, ceilingTimePosition, floorBytePosition,
          ceilingBytePosition, approxBytesPerFrame);
    }
  }

  /**
   * A private field of a library object (TimestampSearchResult keeps its type, timestamp and byte
   * position private), read reflectively as unnamed.Reflect does; that helper is not visible here.
   */
  private static Object readField(Object target, String name) {
    try {
      Field field = target.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return field.get(target);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
