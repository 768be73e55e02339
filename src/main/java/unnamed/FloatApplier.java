/*
 * Wraps one float so a ListenerSet can pass it to each registered listener's onVolumeChanged; a
 * target that is not a Player.Listener fails the cast.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class FloatApplier implements ListenerSet.Event<Object> {
    public final float value;

    public FloatApplier(float value) {
        this.value = value;
    }

    @Override
    public final void invoke(Object target) {
        float value = this.value;
        ((Player.Listener) target).onVolumeChanged(value);
    }
}
