/*
 * A listener-set event that calls onSurfaceSizeChanged on each Player.Listener, passing first as
 * the width and second as the height.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class IntPairConsumer implements ListenerSet.Event<Object> {
    public final int first;
    public final int second;

    public IntPairConsumer(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object object) {
        ((Player.Listener) object).onSurfaceSizeChanged(this.first, this.second);
    }

}
