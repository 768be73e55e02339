/*
 * Value key with two int coordinates, equal only when both left and top match. The builder
 * constructor ignores its argument and sets both fields to ZERO.
 */
package unnamed;

import androidx.media3.common.DeviceInfo;

public final class PositionKey
{
    public static final int ZERO;
    public final int left;
    public final int top;
    
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof PositionKey) {
            final PositionKey positionKey = (PositionKey)o;
            return this.left == positionKey.left && this.top == positionKey.top;
        }
        return false;
    }
    
    public PositionKey(final DeviceInfo.Builder builder) {
        this.left = PositionKey.ZERO;
        this.top = PositionKey.ZERO;
    }
    
    public final int hashCode() {
        // Uses only left and top, the same fields as equals, so equal keys always give equal
        // hashes.
        return ((0x3FD1 + this.left) * 31 + this.top) * 31 + 0;
    }
    
    static {
        ZERO = 0;
    }
}
