package unnamed;

import androidx.media3.common.audio.AudioProcessor;

/**
 * Exception to signal a format is not supported.
 */
public final class UnsupportedFormatException extends Exception {

    public UnsupportedFormatException(String message, AudioProcessor.AudioFormat format) {
        // The message is the text, a space, then the format's string form.
        super(new StringBuilder(message).append(" ").append(format).toString());
    }

    /**
     * Creates a new instance for the given format.
     */
    public UnsupportedFormatException(AudioProcessor.AudioFormat format) {
        // The default text gets a second space from the other constructor.
        this("Unhandled input format:", format);
    }
}
