/*
 * Plain holder of one mode byte and three boolean flags, with no behaviour of its own.
 */
package unnamed;

public final class WidgetFlags {
  public byte displayMode;
  public boolean isEnabled;
  public boolean isVisible;
  public boolean isLocked;
}
