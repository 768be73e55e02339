package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SwitchableTrackOutput implements TrackOutput {
  public final RawTrackOutput primaryOutput;
  public final RawTrackOutput fallbackOutput;
  public final SampleBuffer pendingBuffer;
  public final AtomicBoolean usingPending;

  /**
   * Primary and fallback hold the same output, so setFormat and sample writes reach one object
   * while usingPending is false.
   */
  public SwitchableTrackOutput(RawTrackOutput output) {
    this.primaryOutput = output;
    this.fallbackOutput = output;
    this.pendingBuffer = new SampleBuffer();
    this.usingPending = new AtomicBoolean(false);
  }

  @Override
  public final void outputSampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoInfo) {
    this.getActiveOutput().outputSampleMetadata(timeUs, flags, size, offset, cryptoInfo);
  }

  @Override
  public final void setSampleOffsetUs(long offsetUs) {
  }

  @Override
  public final void appendData(AtomReader data, int length, int flags) {
    this.getActiveOutput().appendData(data, length, flags);
  }

  @Override
  public final void appendWithOffset(int length, AtomReader data) {
    this.getActiveOutput().appendWithOffset(length, data);
  }

  @Override
  public final int readFromStream(DataReader input, int length, boolean reset) throws EOFException, InterruptedIOException, ReadException, ErrorWrapException, DrmException, AudioException, BitstreamException, ProtocolException {
    return this.getActiveOutput().readFromStream(input, length, reset);
  }

  @Override
  public final void setFormat(DrmInitData drmInitData) {
    // Always goes to the primary output, whatever usingPending holds.
    this.primaryOutput.setFormat(drmInitData);
  }

  @Override
  public final int readFromSource(DataReader input, int length, boolean reset) throws EOFException, InterruptedIOException, ReadException, ErrorWrapException, DrmException, AudioException, BitstreamException, ProtocolException {
    return this.getActiveOutput().readFromSource(input, length, reset);
  }

  public final TrackOutput getActiveOutput() {
    // The flag is read anew on every call, so each method routes on its own. The pending buffer
    // receives data only while the flag is true.
    return this.usingPending.get() ? this.pendingBuffer : this.fallbackOutput;
  }
}
