/*
 * Decides whether a text range, with its emoji glyph, is accepted, and exposes a value.
 */
package unnamed;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

public interface TextFilter {
   boolean accept(CharSequence text, int start, int end, TypefaceEmojiRasterizer glyph);

   Object getValue();
}
