/*
 * Value wrapper around one TextView whose equality, hash and string form all derive from that
 * single reference.
 */
package unnamed;

import android.widget.TextView;

import java.util.Objects;

public final class TextViewHolder {
  public final TextView textView;

  public TextViewHolder(TextView textView) {
    this.textView = textView;
  }

  @Override
  public final boolean equals(Object obj) {
    // Null or any other type is unequal; two holders match when their views are equal or both
    // null.
    if (obj instanceof TextViewHolder) {
      TextViewHolder other = (TextViewHolder) obj;
      return Objects.equals(textView, other.textView);
    } else return false;
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(textView);
  }

  @Override
  public final String toString() {
    Object[] values = new Object[] {textView};
    // The names string splits to the single name k, which pairs with values[0], so the output
    // reads TextViewHolder[k=<view>].
    String[] names = "k".length() == 0 ? new String[0] : "k".split(";");
    StringBuilder builder = new StringBuilder(TextViewHolder.class.getSimpleName());
    builder.append("[");
    for (int i = 0; i < names.length; i++) {
      builder.append(names[i]);
      builder.append("=");
      builder.append(values[i]);
      if (i != names.length - 1) builder.append(", ");
    }
    return builder.append("]").toString();
  }
}
