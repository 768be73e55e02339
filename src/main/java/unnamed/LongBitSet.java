/*
 * One class with two uses, chosen by the constructor. With kind 0 it is an unbounded bit set: bits
 * holds positions 0 to 63, and next chains another LongBitSet for position 64 and up, with each
 * method recursing and lowering the index by 64. In that mode, insertBit and removeBit shift the
 * higher bits up or down across the whole chain. With kind 2 it wraps a DefaultExtractorInput held
 * in next and treats bits as a start offset. That offset is subtracted from reported positions and
 * lengths and added back to retry positions, while the ExtractorOutput methods forward to next as
 * an output.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.StartOffsetExtractorOutput;
import androidx.media3.extractor.TrackOutput;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

public final class LongBitSet implements ExtractorInput, ExtractorOutput {
    public final byte kind;
    /**
     * For kind 0 this is the low 64 bits of the set; for kind 2 it is the start offset.
     */
    public long bits;
    /**
     * The next LongBitSet in the chain, or the wrapped input or output, depending on kind.
     */
    public Object next;

    /**
     * Removes the i-bit and shifts the higher bits down by one.
     *
     * @return whether the removed bit was set.
     */
    public final boolean removeBit(int i) {
        // An index past this long affects only the chain, so this long's bits stay as they are.
        if (i >= 64) {
            ensureNext();
            return ((LongBitSet) next).removeBit(i - 64);
        }

        long bitToShift = 1L << i;
        boolean excluded = (bits & bitToShift) != 0L;
        bits &= ~bitToShift; // clear the i-bit.
        // Bits below i stay, and bits from i up rotate down one place. Because bit i was cleared
        // first, the bit that wraps into position 63 is 0. Example: 0b1011 with i = 1 becomes
        // 0b101.
        this.bits = bits & (bitToShift - 1) | Long.rotateRight(bits & ~(bitToShift - 1), 1);

        if (next != null) {
            // pull the lowest bit of the next long into the highest bit of this one.
            if (((LongBitSet) next).getBit(0)) setBit(64 - 1);
            ((LongBitSet) next).removeBit(0);
        }
        return excluded;
    }

    // holds 64 bits; higher bits are kept in a chained instance.
    public LongBitSet() {
        kind = 0;
        bits = 0L;
    }

    public LongBitSet(byte kind, long bits, Object next) {
        this.kind = kind;
        this.bits = bits;
        this.next = next;
    }

    public final void insertBit(int i, boolean value) {
        if (i >= 64) { // insert into the next long.
            ensureNext();

            ((LongBitSet) next).insertBit(i - 64, value);
            return;
        }
        // The top bit is remembered before the shift pushes it out, so it can be carried into the
        // next long.
        boolean wentEvicted = (bits & (1L << 63)) != 0L;
        // Bits from i up move up one place and bits below i stay. Example: 0b101 with i = 1
        // becomes 0b1001, and inserting true then sets bit 1, giving 0b1011.
        bits = (bits & (~0L << i)) << 1 | (bits & ((1L << i) - 1));
        if (value)
            setBit(i);
        else
            clearBit(i);

        // Even with no carry, an existing next long must still shift up by one, so a 0 is inserted
        // at its position 0.
        if (wentEvicted) { // carry the bit shifted out of this long into the next one.
            ensureNext();
            ((LongBitSet) next).insertBit(0, true);
        } else if (next != null) ((LongBitSet) next).insertBit(0, false);
    }

    public final void ensureNext() {
        // Creates an empty chained long on demand. getBit, setBit, insertBit and removeBit call
        // this for indexes of 64 or more, so even reads can grow the chain.
        if ((LongBitSet) next == null) next = new LongBitSet();
    }

    public final int countBitsBefore(int i) {
        // Counts the set bits below index i. With no chained long, any i of 64 or more counts
        // every set bit of this long.
        if ((LongBitSet) next == null)
            return Long.bitCount(i < 64 ? bits & ((1L << i) - 1) : bits);

        // Example: bits 0b1011 with i = 2 mask to 0b11 and count 2.
        if (i < 64) // only counting the bits before i.
            return Long.bitCount(bits & ((1L << i) - 1));

        int count = ((LongBitSet) next).countBitsBefore(i - 64);
        return count + Long.bitCount(bits);
    }

    /**
     *
     * @param i this i-bit will be cleared. starting from zero.
     */
    public final void clearBit(int i) {
        if (i >= 64) { // clear in the next long
            // Clearing past the end of the chain does nothing, since longs that do not exist yet
            // read as 0.
            if ((LongBitSet) next != null) ((LongBitSet) next).clearBit(i - 64);
        } else
            bits &= ~(1L << i); // clear the i-bit.
    }

    public final boolean getBit(int i) {
        if (i >= 64) { // read from the next long
            ensureNext();
            return ((LongBitSet) next).getBit(i - 64);

        } else return (bits & (1L << i)) != 0L; // test the i-bit.
    }


    public final void setBit(int i) {
        if (i >= 64) { // set in the next long
            ensureNext();
            ((LongBitSet) next).setBit(i - 64);
        } else
            bits |= (1L << i); // turn on the i-bit.
    }

    public final void clearAll() {
        bits = 0L;
        if ((LongBitSet) next != null) ((LongBitSet) next).clearAll();
    }
    @Override public final String toString() {
        return switch (kind) {
            // Longs are printed from the highest in the chain down, separated by "xx".
            // toBinaryString drops leading zeros, so each part can be shorter than 64 digits.
            case 0 -> (LongBitSet) next == null ? Long.toBinaryString(bits) :
                              ((LongBitSet) next).toString() + "xx" + Long.toBinaryString(bits);

            default -> super.toString();
        };
    }

    public LongBitSet(DefaultExtractorInput seekableProtocol, long offset) {
        this.kind = 2;
        this.next = seekableProtocol;
        // The wrapped input must already be at or past the offset.
        Assertions.checkArgument(seekableProtocol.getPosition() >= offset);
        this.bits = offset;
    }

    @Override
    public final boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws EOFException, InterruptedIOException, IOException {
        return ((DefaultExtractorInput) next).readFully(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public final long getPeekPosition() {
        // Example: with an offset of 100, an underlying peek position of 150 is reported as 50.
        return ((DefaultExtractorInput) next).getPeekPosition() - bits;
    }

    @Override
    public final void endTracks() {
        ((ExtractorOutput) next).endTracks();
    }

    @Override
    public final void resetPeekPosition() {
        ((DefaultExtractorInput) next).resetPeekPosition();
    }

    @Override
    public final void skipFully(int length) throws EOFException, InterruptedIOException, IOException {
        ((DefaultExtractorInput) next).skipFully(length, false);
    }

    @Override
    public final long getPosition() {
        return ((DefaultExtractorInput) next).getPosition() - bits;
    }

    @Override
    public final boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws EOFException, InterruptedIOException, IOException {
        return ((DefaultExtractorInput) next).peekFully(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public final long getLength() {
        return ((DefaultExtractorInput) next).getLength() - bits;
    }

    @Override
    public final void peekFully(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException, IOException {
        ((DefaultExtractorInput) next).peekFully(buffer, offset, length, false);
    }

    @Override
    public final TrackOutput track(int id, int type) {
        return ((ExtractorOutput) next).track(id, type);
    }

    @Override
    public final void advancePeekPosition(int length) throws EOFException, InterruptedIOException, IOException {
        ((DefaultExtractorInput) next).advancePeekPosition(length, false);
    }



    @Override
    public final int read(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException, IOException {
        return ((DefaultExtractorInput) next).read(buffer, offset, length);
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException, IOException {
        ((DefaultExtractorInput) next).readFully(buffer, offset, length, false);
    }


    @Override
    public final void seekMap(SeekMap input) {
        // The seek map goes through a StartOffsetExtractorOutput built with the same offset, which
        // wraps next as an output.
        new StartOffsetExtractorOutput(bits, (ExtractorOutput) next).seekMap(input);
    }

    @Override
    public final int skip(int length) throws IOException {
        return ((ExtractorInput) next).skip(length);
    }

    @Override
    public final boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        return ((ExtractorInput) next).skipFully(length, allowEndOfInput);
    }

    @Override
    public final int peek(byte[] buffer, int offset, int length) throws IOException {
        return ((ExtractorInput) next).peek(buffer, offset, length);
    }

    @Override
    public final boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        return ((ExtractorInput) next).advancePeekPosition(length, allowEndOfInput);
    }

    /**
     * Positions given here are relative, so the offset is added back before forwarding.
     */
    @Override
    public final <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        ((ExtractorInput) next).setRetryPosition(position + bits, e);
    }

}
