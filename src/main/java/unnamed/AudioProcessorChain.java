/*
 * Chains media3 AudioProcessors so that each stage reads the output buffer of the stage before it
 * and leaves its own output in outputBuffers. queueInput pumps data through all stages until a
 * full pass neither consumes input nor produces output. The caller reads the final stage's buffer.
 * isEnded reports completion once input has ended, the last processor has ended and its buffer is
 * drained. Equality compares audioFormat element by element.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor;
import com.google.common.collect.ImmutableList;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AudioProcessorChain {
    public final ImmutableList audioFormat;
    public final ArrayList audioProcessors;
    public boolean inputEnded;
    /**
     * Indexed like audioProcessors. Its length, not the list's size, bounds every stage loop, so
     * the list needs at least that many entries.
     */
    public ByteBuffer[] outputBuffers;

    public AudioProcessorChain(final ImmutableList audioFormat) {
        this.audioFormat = audioFormat;
        audioProcessors = new ArrayList();
        outputBuffers = new ByteBuffer[0];
        inputEnded = false;
    }

    public int getLastIndex() {
        return outputBuffers.length - 1;
    }

    public boolean isEnded() {
        return inputEnded && ((AudioProcessor) audioProcessors.get(getLastIndex())).isEnded() && !outputBuffers[getLastIndex()].hasRemaining();
    }

    public boolean hasProcessors() {
        return !audioProcessors.isEmpty();
    }

    public void queueInput(final ByteBuffer inputBuffer) {
        boolean progress = true;
        while (progress) {
            progress = false;
            for (int ii = 0; ii <= getLastIndex(); ++ii) {
                // A stage whose previous output is still unread is skipped so that output is not
                // overwritten; the next stage must drain it first.
                if (outputBuffers[ii].hasRemaining()) continue;
                ArrayList procList = audioProcessors;
                AudioProcessor proc = (AudioProcessor) procList.get(ii);
                if (proc.isEnded()) {
                    // Once a stage has ended and its output is drained, end of stream is passed to
                    // the next stage, except after the last one.
                    if (!outputBuffers[ii].hasRemaining() && ii < getLastIndex()) {
                        AudioProcessor next = (AudioProcessor) procList.get(ii + 1);
                        next.queueEndOfStream();
                    }
                    continue;
                }
                // Stage 0 gets EMPTY_BUFFER once inputBuffer is drained, so its processor is still
                // called and can release buffered output.
                ByteBuffer procInput = ii > 0 ? outputBuffers[ii - 1] : (inputBuffer.hasRemaining() ? inputBuffer : AudioProcessor.EMPTY_BUFFER);
                long before = procInput.remaining();
                proc.queueInput(procInput);
                outputBuffers[ii] = proc.getOutput();
                // Example: a stage consumes 512 bytes but yields nothing yet, so progress is still
                // true and the pass repeats.
                progress |= (before - procInput.remaining() > 0L || outputBuffers[ii].hasRemaining());
            }
        }
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioProcessorChain)) return false;
        ImmutableList audioFormat2 = ((AudioProcessorChain) other).audioFormat;
        ImmutableList audioFormat1 = this.audioFormat;
        if (audioFormat1.size() != audioFormat2.size()) return false;
        for (int i = 0; i < audioFormat1.size(); i++) {
            // Elements are compared with !=, so by reference, not with equals.
            if (audioFormat1.get(i) != audioFormat2.get(i)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.audioFormat.hashCode();
    }
}
