/*
 * Plain mutable record of an index, flag, fragment and coordinates.
 */
package unnamed;

public final class PositionHolder {
  public int index;
  public boolean visible;
  public HostFragment target;
  public float startX, startY;
}
