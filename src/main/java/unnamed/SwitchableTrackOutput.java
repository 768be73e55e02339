/*
 * TrackOutput that routes sample data and metadata either to the wrapped output or, while the flag
 * is set, to a discarding output. Formats always go to the wrapped output, and durations are
 * ignored.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.TrackOutput;
import java.io.IOException;

public final class SwitchableTrackOutput implements TrackOutput {
  public final TrackOutput primaryOutput;
  public final TrackOutput fallbackOutput;
  public final DiscardingTrackOutput pendingBuffer;
  /**
   * Atomic, so a switch made on another thread is seen by the next sample call. It starts false,
   * so samples begin on the wrapped output.
   */
  public final AtomicBoolean usingPending;

  public SwitchableTrackOutput(TrackOutput output) {
    this.primaryOutput = output;
    // Both fields hold the same wrapped output.
    this.fallbackOutput = output;
    this.pendingBuffer = new DiscardingTrackOutput();
    this.usingPending = new AtomicBoolean(false);
  }

  @Override
  public final void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoInfo) {
    this.getActiveOutput().sampleMetadata(timeUs, flags, size, offset, cryptoInfo);
  }

  @Override
  public final void durationUs(long durationUs) {
  }

  @Override
  public final void sampleData(ParsableByteArray data, int length, int flags) {
    this.getActiveOutput().sampleData(data, length, flags);
  }

  @Override
  public final void sampleData(ParsableByteArray data, int length) {
    this.getActiveOutput().sampleData(data, length);
  }

  @Override
  public final int sampleData(DataReader input, int length, boolean reset) throws IOException {
    return this.getActiveOutput().sampleData(input, length, reset);
  }

  @Override
  public final void format(Format format) {
    // Bypasses getActiveOutput, so formats reach the wrapped output even while samples are being
    // discarded.
    this.primaryOutput.format(format);
  }

  @Override
  public final int sampleData(DataReader input, int length, boolean reset, int sampleDataPart) throws IOException {
    // The sampleDataPart argument is dropped and the three-argument form is used.
    return this.getActiveOutput().sampleData(input, length, reset);
  }

  public final TrackOutput getActiveOutput() {
    return this.usingPending.get() ? this.pendingBuffer : this.fallbackOutput;
  }
}
