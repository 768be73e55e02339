package unnamed;

import java.util.regex.Pattern;
import androidx.media3.common.util.ParsableByteArray;

public final class WebvttParser {

    /**
     * Matches [voice="name"] and captures the quoted name, which may be empty.
     */
    public static final Pattern voicePattern = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Matches a number with an optional fraction followed by px, em or %, such as 1.5em, capturing
     * the number and the unit.
     */
    public static final Pattern sizePattern = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final ParsableByteArray input;
    public final StringBuilder builder;

    public WebvttParser() {
        input = new ParsableByteArray();
        builder = new StringBuilder();
    }

    public static String readToken(ParsableByteArray atomReader, StringBuilder builder) {
        boolean done = false;
        builder.setLength(0);
        int position = atomReader.getPosition();
        int limit = atomReader.limit();
        while (position < limit && !done) {
            char ch = (char) atomReader.getData()[position];
            // Only ASCII letters, digits and # - . _ belong to a token, and any other byte ends
            // it. If the first byte falls outside that set, the result is an empty string.
            if ((ch >= 'A' && ch <= 'Z') || ((ch >= 'a' && ch <= 'z') || ((ch >= '0' && ch <= '9') || ch == '#' || ch == '-' || ch == '.' || ch == '_'))) {
                position++;
                builder.append(ch);
            } else {
                done = true;
            }
        }
        atomReader.skipBytes(position - atomReader.getPosition());
        return builder.toString();
    }

    public static String readIdentifier(ParsableByteArray atomReader, StringBuilder builder) {
        skipWhitespaceAndComments(atomReader);
        if (atomReader.bytesLeft() == 0) {
            return null;
        }
        String token = readToken(atomReader, builder);
        if (!token.isEmpty()) {
            return token;
        }
        // When no token starts here, a single byte is consumed and returned as a one-character
        // string, so "{color" yields "{" and then "color".
        return String.valueOf((char) atomReader.readUnsignedByte());
    }

    /**
     * Skips whitespace and comments until a different character is found or no data is left.
     */
    public static void skipWhitespaceAndComments(ParsableByteArray atomReader) {
        while (atomReader.bytesLeft() > 0) {
            int position = atomReader.getPosition();
            byte[] data = atomReader.getData();
            char ch = (char) data[position];
            if (ch == '\t' || ch == '\n' || ch == '\f' || ch == '\r' || ch == ' ') {
                atomReader.skipBytes(1);
                continue;
            }
            int limit = atomReader.limit();
            int commentPosition = position + 2;
            if (commentPosition <= limit && data[position] == '/' && data[position + 1] == '*') {
                // Skip to the end of the comment, or to the limit if it is not closed.
                while (commentPosition + 1 < limit) {
                    if ((char) data[commentPosition] == '*' && (char) data[commentPosition + 1] == '/') {
                        commentPosition += 2;
                        limit = commentPosition;
                    } else {
                        commentPosition++;
                    }
                }
                atomReader.skipBytes(limit - atomReader.getPosition());
                continue;
            }
            return;
        }
    }
}
