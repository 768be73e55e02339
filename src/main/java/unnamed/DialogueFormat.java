/*
 * Parses a subtitle "Format:" line into the column positions of the layer, start, end, style and
 * text fields, plus the total field count. Names are matched after trimming and lowercasing, and
 * unknown names are ignored. The result is null unless start, end and text are all present.
 */
package unnamed;

import android.text.TextUtils;
import androidx.media3.common.util.Assertions;
import com.google.common.base.Ascii;

public final class DialogueFormat
{
    /**
     * Column indexes. Layer and style stay -1 when their names are absent.
     */
    public final int end;
    public final int text;
    public final int start;
    public final int layer;
    /**
     * Number of comma-separated fields, including unrecognised ones.
     */
    public final int fieldCount;
    public final int style;
    
    public static DialogueFormat parse(String substring) {
        // Throws IllegalArgumentException unless the line begins with exactly "Format:", checked
        // case-sensitively.
        Assertions.checkArgument(substring.startsWith("Format:"));
        substring = substring.substring("Format:".length());
        final String[] split = TextUtils.split(substring, ",");
        int layerIndex = -1;
        int startIndex = -1;
        int styleIndex = -1;
        int textIndex = -1;
        int endIndex = -1;
        for (int i = 0; i < split.length; ++i) {
            // Example: "Format: Layer, Start, End, Style, Text" gives layer 0, start 1, end 2,
            // style 3, text 4 and fieldCount 5.
            final String key = Ascii.toLowerCase(split[i].trim());
            key.getClass();
            switch (key) {
                default: {
                    continue;
                }
                // If a name repeats, the last index seen wins.
                case "text": {
                    textIndex = i;
                    continue;
                }
                case "style": {
                    styleIndex = i;
                    continue;
                }
                case "start": {
                    startIndex = i;
                    continue;
                }
                case "layer": {
                    layerIndex = i;
                    continue;
                }
                case "end": {
                    endIndex = i;
                    continue;
                }
            }
        }
        if (startIndex != -1 && endIndex != -1 && textIndex != -1) {
            return new DialogueFormat(layerIndex, startIndex, endIndex, styleIndex, textIndex, split.length);
        }
        return null;
    }
    
    public DialogueFormat(final int layer, final int start, final int end, final int style, final int text, final int fieldCount) {
        this.layer = layer;
        this.start = start;
        this.end = end;
        this.style = style;
        this.text = text;
        this.fieldCount = fieldCount;
    }
}
